/*
 * Maps one day of the opening event in one city: the coupon card handed out that day, the daily
 * quota, how many have gone out, and a status. What is left for the day is totalAmount minus
 * sentAmount; for example, 200 minus 185 leaves 15. No column default is declared for sentAmount,
 * so it stays null on insert unless it is set.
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
 * 开站活动 每日设置实体: the day's coupon quota of a city.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActOpeningSetting.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActOpeningSetting extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_opening_setting";
	public static final String CLASS_NAME = "ActOpeningSetting";
	public static final int STATUS_NORMAL = 1;//正常

	private String city;
	/**
	 * This is mapped as a timestamp, so a row matches a day only when the stored value is exactly
	 * that day's start.
	 */
	private Date currentDay;//the day, as a day start
	private Long couponId;//coupon card id
	private Integer totalAmount;//每日总量
	private Integer sentAmount;//已发数量
	private Integer status;//1-正常

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Date getCurrentDay() {
		return currentDay;
	}

	public void setCurrentDay(Date currentDay) {
		this.currentDay = currentDay;
	}

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getSentAmount() {
		return sentAmount;
	}

	public void setSentAmount(Integer sentAmount) {
		this.sentAmount = sentAmount;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
