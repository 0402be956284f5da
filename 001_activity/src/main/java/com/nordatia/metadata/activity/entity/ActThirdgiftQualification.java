/*
 * Maps a phone number's right to claim one third-party gift, and the claim once it is made.
 * thirdgiftId picks the gift and status shows whether it was claimed. userId, couponCodeId and
 * modifyTime record who claimed it, which coupon code came of the claim, and when the row last
 * changed.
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
 * 第三方礼品 领取资格实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActThirdgiftQualification.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActThirdgiftQualification extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_thirdgift_qualification";
	public static final String CLASS_NAME = "ActThirdgiftQualification";

	private Long thirdgiftId;
	private String phone;
	/**
	 * Only 0 and 1 have a meaning here, and no constants are declared for them, so a null status
	 * is neither unclaimed nor claimed.
	 */
	private Integer status;//0-未领取 1-已领取
	private Long userId;
	private Long couponCodeId;
	private Date modifyTime;

	public Long getThirdgiftId() {
		return thirdgiftId;
	}

	public void setThirdgiftId(Long thirdgiftId) {
		this.thirdgiftId = thirdgiftId;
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
		this.status = status;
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

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
