/*
 * Maps a row of hko_act_comment_spread that records one user reached through a shared comment in a
 * given issue. Each row holds that user's id, name and icon, the comment author as root user, a
 * parent user id, a flag for the author's own row, and a draw code. The annotations give dynamic
 * insert and update and a READ_WRITE second-level cache.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 晒单送大米 传播记录实体.
 * The given SQL reads shareCommentId from the column shareComment_id. The naming strategy would turn that
 * name into share_comment_id, so it is given in lower case; MySQL column names ignore case.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActCommentSpread.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActCommentSpread extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_comment_spread";
	public static final String CLASS_NAME = "ActCommentSpread";

	private Integer issue;//期号
	private Long shareCommentId;//act comment id
	private Long userId;
	private String userName;
	private String userIcon;
	private Long rootUserId;//author of the comment
	private Long parentUserId;
	private Integer isRoot;//1 for the author
	private String code;//抽奖码
	/**
	 * Nothing in this class sets createTime, so it must be set before saving; with dynamic insert
	 * a null value leaves the column to its default.
	 */
	private Date createTime;

	public Integer getIssue() {
		return issue;
	}

	public void setIssue(Integer issue) {
		this.issue = issue;
	}

	/**
	 * The other properties take their column names from the naming strategy, but this one is
	 * pinned, so renaming the property or its getter keeps the same column.
	 */
	@Column(name = "sharecomment_id")
	public Long getShareCommentId() {
		return shareCommentId;
	}

	public void setShareCommentId(Long shareCommentId) {
		this.shareCommentId = shareCommentId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public Long getRootUserId() {
		return rootUserId;
	}

	public void setRootUserId(Long rootUserId) {
		this.rootUserId = rootUserId;
	}

	public Long getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(Long parentUserId) {
		this.parentUserId = parentUserId;
	}

	public Integer getIsRoot() {
		return isRoot;
	}

	public void setIsRoot(Integer isRoot) {
		this.isRoot = isRoot;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
