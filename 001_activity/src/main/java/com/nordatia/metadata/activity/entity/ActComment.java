/*
 * Maps a row of hko_act_comment for a given issue of the activity. It ties together the source
 * comment id, its text, a service id and name, the user, a share code and a status. Rows sit in
 * the Hibernate second-level cache with READ_WRITE. Dynamic insert and update limit the SQL to
 * non-null and changed columns, so a field left null on insert takes the column default.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 晒单送大米 晒单实体: a shared order comment.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActComment.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActComment extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_comment";
	public static final String CLASS_NAME = "ActComment";

	private Integer issue;//期号
	private Long commentId;//order comment id
	private String commentContent;
	private Long serviceId;
	private String serviceName;
	private Long userId;
	private String shareCode;
	private Integer status;
	/**
	 * Nothing in this class fills in createTime, so the caller must set it; otherwise dynamic
	 * insert leaves it to the column default.
	 */
	private Date createTime;

	public Integer getIssue() {
		return issue;
	}

	public void setIssue(Integer issue) {
		this.issue = issue;
	}

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
