/*
 * Maps one prize claimed in the opening draw: the city code, the claimant's phone and user id, the
 * coupon code issued, and the claim time. Nothing in the entity ties the phone to the user id or
 * marks a row as unique.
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
 * 开站抽奖 领奖记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActOpeningRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActOpeningRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_opening_record";
	public static final String CLASS_NAME = "ActOpeningRecord";

	private String cityCode;
	private String phone;
	private Long userId;
	/**
	 * This is the id of the issued coupon code, not the coupon card id that ActOpeningPrize holds.
	 */
	private Long couponCodeId;
	private Date createTime;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCouponCodeId() {
		return couponCodeId;
	}

	public void setCouponCodeId(Long couponCodeId) {
		this.couponCodeId = couponCodeId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
