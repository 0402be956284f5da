/*
 * Maps one claim of a purchased mooncake: who claimed it and when, and which purchase it came
 * from. buyId refers to an ActMidAutumnBuyRecord row and buyerId repeats that row's userId, so the
 * buyer can be read without a join. Both fields have to be set together to stay consistent.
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
 * 中秋节: 月饼领取记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActMidAutumnGetRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActMidAutumnGetRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_mid_autumn_get_record";
	public static final String CLASS_NAME = "ActMidAutumnGetRecord";

	private Long userId;//领取人id
	/**
	 * Because the field is named getTime, its accessors become getGetTime and setGetTime, while
	 * the property name used in queries stays getTime.
	 */
	private Date getTime;//领取时间
	private Long buyId;//购买记录id
	private Long buyerId;//购买人id
	/**
	 * This class declares no constants for the status values.
	 */
	private Integer status;//状态

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getGetTime() {
		return getTime;
	}

	public void setGetTime(Date getTime) {
		this.getTime = getTime;
	}

	public Long getBuyId() {
		return buyId;
	}

	public void setBuyId(Long buyId) {
		this.buyId = buyId;
	}

	public Long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(Long buyerId) {
		this.buyerId = buyerId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
