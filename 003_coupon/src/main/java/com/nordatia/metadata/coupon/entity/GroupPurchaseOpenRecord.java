/*
 * Maps a group purchase opened by a leader to hko_group_purchase_open_record. It holds the
 * leader's user id and phone, the rule followed, a join count, and create and modify times; join
 * records point back to it through their openId. The defined status constants are STATUS_READY (0)
 * and STATUS_DOING (1). Hibernate inserts non-null columns, updates changed ones and caches rows
 * read-write.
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
 * 拼团开团记录
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = GroupPurchaseOpenRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupPurchaseOpenRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_group_purchase_open_record";

	/** 类名  */
	public static final String CLASS_NAME = "GroupPurchaseOpenRecord";

	/** 准备中 */
	public static final Integer STATUS_READY = 0;

	/** 进行中 */
	public static final Integer STATUS_DOING = 1;

	/** 团长用户ID */
	private Long userId;

	/** 手机号 */
	private String phone;

	/** 状态 */
	private Integer status;

	/** 参团人数 */
	private Integer joinNum;

	/** 拼团规则ID */
	private Long ruleId;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		// status is a boxed Integer that may be null, so STATUS_DOING.equals(status) avoids
		// unboxing a null.
		this.status = status;
	}

	public Integer getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(Integer joinNum) {
		// joinNum is a stored counter. Nothing here recounts join records, so it changes only when
		// a caller sets it.
		this.joinNum = joinNum;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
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
		this.modifyTime = modifyTime;
	}
}
