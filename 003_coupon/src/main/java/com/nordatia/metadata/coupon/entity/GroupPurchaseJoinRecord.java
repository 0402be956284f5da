/*
 * Maps one user's joining of a group purchase to hko_group_purchase_join_record, tied by openId to
 * the opened group and by ruleId to its rule. Hibernate inserts non-null columns, updates changed
 * ones and caches rows read-write. The row also keeps the joiner's phone, the phone's region, the
 * source, a remark, and create and modify times. status follows the class comment: 0 for joined
 * and 1 for group formed.
 */
package com.nordatia.metadata.coupon.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 拼团参团记录. status: 0 参团, 1 成团.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = GroupPurchaseJoinRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupPurchaseJoinRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_group_purchase_join_record";

	/** 类名  */
	public static final String CLASS_NAME = "GroupPurchaseJoinRecord";

	/** 用户ID */
	private Long userId;

	/** 开团记录ID */
	private Long openId;

	/** 拼团规则ID */
	private Long ruleId;

	/** 状态 */
	private Integer status;

	/** 备注 (第一段为模型) */
	private String remark;

	/** 手机号 */
	private String phone;

	/** 手机号归属地 */
	private String phoneSite;

	/** 来源 */
	private String userFrom;

	/** 创建时间 */
	private Date createTime;

	/** 修改时间 */
	private Date modifyTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getOpenId() {
		return openId;
	}

	public void setOpenId(Long openId) {
		// openId holds the id of a GroupPurchaseOpenRecord row, per the field comment.
		this.openId = openId;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		// The class does no parsing of remark; callers that need the model must split it
		// themselves.
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoneSite() {
		return phoneSite;
	}

	public void setPhoneSite(String phoneSite) {
		this.phoneSite = phoneSite;
	}

	public String getUserFrom() {
		return userFrom;
	}

	public void setUserFrom(String userFrom) {
		this.userFrom = userFrom;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		// No setter here touches modifyTime, so changing status leaves it as it is unless a caller
		// sets it.
		this.modifyTime = modifyTime;
	}
}
