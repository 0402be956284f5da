/*
 * Hibernate entity logging one draw by a user: the prize key drawn, the coupon card id, the issued
 * coupon code id and its name, and when the draw happened. playDate is mapped as a DATE column, so
 * only its day is stored, while playTime keeps the full timestamp. The entity is cached read-write
 * and uses dynamic insert/update, so null or unchanged fields are left out of SQL.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 红包抽奖记录
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActRedPack.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActRedPack extends IdEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * TABLE 表名
	 */
	public static final String TABLE_NAME = "hko_act_red_pack_record";
	
	/**
	 * CLASS 类名
	 */
	public static final String CLASS_NAME = "RedPack";

	/**
	 * 用户id
	 */
	private Long userId;
	
	/**
	 * 领取优惠券id
	 */
	private Long couponCodeId;
	
	/**
	 * 优惠券id
	 */
	private Long couponCardId;
	
	/**
	 * 抽奖日期
	 */
	private Date playDate;
	
	/**
	 * 抽奖时间
	 */
	private Date playTime;
	
	/*
	 * 优惠券名称
	 */
	private String couponName;
	
	/**
	 * 抽获得的奖项 
	 */
	private Integer prizeKey;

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

	public Long getCouponCardId() {
		return couponCardId;
	}

	public void setCouponCardId(Long couponCardId) {
		this.couponCardId = couponCardId;
	}

	@JSONField(format="yyyy-MM-dd")
	@Temporal(TemporalType.DATE)
	public Date getPlayDate() {
		return playDate;
	}

	public void setPlayDate(Date playDate) {
		this.playDate = playDate;
	}
	
	/**
	 * playTime keeps hours, minutes and seconds in both the column and JSON output.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Date playTime) {
		this.playTime = playTime;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public Integer getPrizeKey() {
		return prizeKey;
	}

	public void setPrizeKey(Integer prizeKey) {
		this.prizeKey = prizeKey;
	}

	@Override
	public String toString() {
		// Prints the seven fields declared here but not the inherited id.
		return "ActRedPack [userId=" + userId + ", couponCodeId=" + couponCodeId + ", couponCardId=" + couponCardId
				+ ", prizeKey=" + prizeKey + ", playDate=" + playDate + ", playTime=" + playTime + ", couponName="
				+ couponName + "]";
	}

	
}
