/*
 * Maps one like given to a staff member, with the user who gave it and its time. rootUser and
 * parentUser hold the user ids that link the like into a chain, node is 0 for the starting node as
 * NODE_ROOT names it, and the row can also carry a coupon code id and a shared flag.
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
 * 点赞活动 点赞记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActStaffPraise.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActStaffPraise extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_staff_praise";
	public static final String CLASS_NAME = "ActStaffPraise";
	public static final int NODE_ROOT = 0;//发起节点
	/**
	 * share is an Integer, so both null and 0 differ from SHARE_YES, and a test for equality with
	 * this constant treats both as not shared.
	 */
	public static final int SHARE_YES = 1;//已分享

	private Long userId;
	private Long staffId;
	/**
	 * rootUser and parentUser are stored as bare user ids, not relations, so the entity loads
	 * neither user.
	 */
	private Long rootUser;
	private Long parentUser;
	private Integer node;
	private Long couponCodeId;
	private Integer share;//1-已分享
	private Date createTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getStaffId() {
		return staffId;
	}

	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}

	public Long getRootUser() {
		return rootUser;
	}

	public void setRootUser(Long rootUser) {
		this.rootUser = rootUser;
	}

	public Long getParentUser() {
		return parentUser;
	}

	public void setParentUser(Long parentUser) {
		this.parentUser = parentUser;
	}

	public Integer getNode() {
		return node;
	}

	public void setNode(Integer node) {
		this.node = node;
	}

	public Long getCouponCodeId() {
		return couponCodeId;
	}

	public void setCouponCodeId(Long couponCodeId) {
		this.couponCodeId = couponCodeId;
	}

	public Integer getShare() {
		return share;
	}

	public void setShare(Integer share) {
		this.share = share;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
