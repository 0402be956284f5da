/*
 * Maps one coupon prize of the opening draw in a city: the coupon card it issues and its face
 * value, the chance to win, the stock and how much of it has gone out, a date window and a status.
 * The remaining stock is prizeNum minus grantNum, so a prize with prizeNum 100 and grantNum 98 can
 * still be granted twice.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 开站抽奖 奖品实体.
 * grant_num is raised in SQL (grant_num+?), so the column defaults to 0.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActOpeningPrize.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActOpeningPrize extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_opening_prize";
	public static final String CLASS_NAME = "ActOpeningPrize";
	public static final int STATUS_USABLE = 1;//可用

	private String cityCode;
	private Long couponCardId;
	private Integer couponMoney;//券面额
	/**
	 * A rate of 500 out of 10000 is a 5 percent chance. The class itself does not check that a
	 * rate stays between 0 and 10000.
	 */
	private Integer prizeRate;//中奖概率, out of 10000
	private Integer prizeNum;//奖品总数
	private Integer grantNum;//已发放数
	/**
	 * Both dates are java.util.Date mapped as timestamps. Whether endDate covers its whole day
	 * depends on the time part stored in it.
	 */
	private Date startDate;
	private Date endDate;
	private Integer status;//1-可用

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Long getCouponCardId() {
		return couponCardId;
	}

	public void setCouponCardId(Long couponCardId) {
		this.couponCardId = couponCardId;
	}

	public Integer getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(Integer couponMoney) {
		this.couponMoney = couponMoney;
	}

	public Integer getPrizeRate() {
		return prizeRate;
	}

	public void setPrizeRate(Integer prizeRate) {
		this.prizeRate = prizeRate;
	}

	public Integer getPrizeNum() {
		return prizeNum;
	}

	public void setPrizeNum(Integer prizeNum) {
		this.prizeNum = prizeNum;
	}

	/**
	 * The database fills this default only when the insert omits the column, which dynamic insert
	 * does while grantNum is null.
	 */
	@Column(columnDefinition = "int default 0")
	public Integer getGrantNum() {
		return grantNum;
	}

	public void setGrantNum(Integer grantNum) {
		this.grantNum = grantNum;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
