/*
 * Hibernate entity for one purchase paid on credit in instalments. It points at its TradeRecord
 * through tradeId and carries the total credited, the amount repaid so far, the period count and a
 * processing status. Its per-period bills are CreditRepayLog rows that hold this entity's id.
 */
package com.nordatia.metadata.credit.entity;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 信用交易(分期消费)
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CreditTrade.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CreditTrade extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_credit_trade";

	/** 类名 */
	public static final String CLASS_NAME = "CreditTrade";

	/** 交易记录id */
	private Long tradeId;

	/** 用户id */
	private Long userId;

	/** 明细 */
	private String detail;

	/** 授信金额 */
	private Double usedAmount;

	/** 已还金额 */
	private Double repaidAmount;

	/** 期数 */
	private Integer period;

	/** 状态 0处理中 1完成 2异常 3已修正 */
	private Integer status;

	/** 创建时间 */
	private Date createTime;

	/**
	 * Id of the TradeRecord behind this trade; the service tests look a trade up by this id.
	 */
	public Long getTradeId() {
		return tradeId;
	}

	public void setTradeId(Long tradeId) {
		this.tradeId = tradeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * The tests expect the record's detail followed by the total to two decimals and the period
	 * count, e.g. "保洁，总授信金额:1000.00元，分3期".
	 */
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * The full credited total, which the tests expect to be split into bills of 334, 333 and 333
	 * for 1000 over 3 periods.
	 */
	public Double getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(Double usedAmount) {
		this.usedAmount = usedAmount;
	}

	public Double getRepaidAmount() {
		return repaidAmount;
	}

	public void setRepaidAmount(Double repaidAmount) {
		this.repaidAmount = repaidAmount;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	/**
	 * In the tests, revising a trade after a refund sets this to 3.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
