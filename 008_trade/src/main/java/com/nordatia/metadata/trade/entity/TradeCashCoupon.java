/*
 * JPA entity for a cash coupon definition, stored in hko_trade_cash_coupon, with its status, face
 * amount, per-user claim limit and use window. @DynamicInsert and @DynamicUpdate make Hibernate
 * write only non-null columns on insert and only changed columns on update. @Cache marks the
 * entity for Hibernate's second-level cache with read-write concurrency.
 */
package com.nordatia.metadata.trade.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 代金券
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeCashCoupon.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TradeCashCoupon extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_trade_cash_coupon";

	public static final String CLASS_NAME = "TradeCashCoupon";

	/** 正常 */
	public static final Integer STATUS_NORMAL = 0;

	private Integer status; // 状态
	private Integer getNumber; // 每个用户可领取的数量, -1 表示不限
	private Double amount; // 面额
	/**
	 * Start and end of the period in which the coupon may be used. This class sets and returns
	 * them without checking them against each other.
	 */
	private Date useStartDate;
	private Date useEndDate;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getGetNumber() {
		return getNumber;
	}

	public void setGetNumber(Integer getNumber) {
		this.getNumber = getNumber;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Date getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(Date useStartDate) {
		this.useStartDate = useStartDate;
	}

	public Date getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(Date useEndDate) {
		this.useEndDate = useEndDate;
	}
}
