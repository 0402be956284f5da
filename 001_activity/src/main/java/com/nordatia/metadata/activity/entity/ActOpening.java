/*
 * Maps a user's entry in the station-opening event for a city, together with the id of the coupon
 * code issued for it and a creation time. With dynamic update, filling in the coupon later writes
 * only that one column.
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
 * 开站活动 参与记录实体: one per user and city.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActOpening.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActOpening extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_opening";
	public static final String CLASS_NAME = "ActOpening";

	private Long userId;
	/**
	 * This field is named city here, but the opening prize and record entities of the same event
	 * name it cityCode.
	 */
	private String city;
	private Long couponCodeId;//null until the coupon is sent
	private Date createTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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
