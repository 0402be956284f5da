/*
 * Hibernate entity for one instalment bill of a credit trade: the amount due, the amount repaid so
 * far, the 1-based period number, a status, a stage and a due date. A bill is tied to its
 * CreditTrade through creditTradeId and to its user through userId. The service tests read overdue
 * debt as amount minus repaidAmount, summed over the bills at stage 2.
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
 * 信用账单(每期还款)
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CreditRepayLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CreditRepayLog extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_credit_repay_log";

	/** 类名 */
	public static final String CLASS_NAME = "CreditRepayLog";

	/** 用户id */
	private Long userId;

	/** 信用交易id */
	private Long creditTradeId;

	/** 应还金额 */
	private Double amount;

	/** 已还金额 */
	private Double repaidAmount;

	/** 明细 */
	private String detail;

	/** 期数 */
	private Integer periodNo;

	/** 状态 0待还款 1已还款 3作废 */
	private Integer status;

	/** 等级 0当期 1后续 2逾期 3已结清 */
	private Integer stage;

	/** 到期日 */
	private Date expireDate;

	/** 最后修改时间 */
	private Date lastModifyTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCreditTradeId() {
		return creditTradeId;
	}

	public void setCreditTradeId(Long creditTradeId) {
		this.creditTradeId = creditTradeId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * A bill still owes its amount minus this value, so a bill of 100 with 30 repaid owes 70.
	 */
	public Double getRepaidAmount() {
		return repaidAmount;
	}

	public void setRepaidAmount(Double repaidAmount) {
		this.repaidAmount = repaidAmount;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Counts from 1, so a three-period trade has bills 1, 2 and 3.
	 */
	public Integer getPeriodNo() {
		return periodNo;
	}

	public void setPeriodNo(Integer periodNo) {
		this.periodNo = periodNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * In the tests, a new trade's bills get stage 0 for period 1 and stage 1 for the later
	 * periods. Only stage-2 bills enter the overdue sum.
	 */
	public Integer getStage() {
		return stage;
	}

	public void setStage(Integer stage) {
		this.stage = stage;
	}

	/**
	 * Left null on bills created together with a trade; the due-date queries compare against this
	 * value.
	 */
	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@Override
	public String toString() {
		// Prints every field, including the inherited id. Null fields print as "null" and dates in
		// Date.toString form.
		return "CreditRepayLog [id=" + id + ", userId=" + userId + ", creditTradeId=" + creditTradeId + ", amount=" + amount + ", repaidAmount=" + repaidAmount + ", detail=" + detail + ", periodNo=" + periodNo + ", status=" + status + ", stage=" + stage + ", expireDate=" + expireDate + ", lastModifyTime=" + lastModifyTime + "]";
	}

}
