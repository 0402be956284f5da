/*
 * Hibernate entity for one refund record, stored in the table named by TABLE_NAME. It links the
 * original and the refund trade records by id and names the user and the order. It splits the
 * refunded money into total, pay, cash, prepay and money amounts, and keeps status, refund type,
 * origin type, remark, reason and two timestamps. It is a plain holder with getters and setters
 * and no logic of its own. @DynamicInsert and @DynamicUpdate make Hibernate write only non-null
 * columns on insert and only changed columns on update, and READ_WRITE keeps instances in the
 * second-level cache.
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
 * 资金原路退回记录
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeRefundRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TradeRefundRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_trade_refund_record";

	public static final String CLASS_NAME = "TradeRefundRecord";


	private Long inTradeId; // 原交易记录id
	private Long outTradeId; // 退款交易记录id
	private Long userId;
	private Long orderId;
	private String detail;
	/**
	 * The five amount fields are independent Double columns; nothing in this class checks that the
	 * parts add up to totalAmount or that any of them is non-negative.
	 */
	private Double totalAmount;
	private Double payAmount;
	private Double cashAmount;
	private Double prepayAmount;
	private Double moneyAmount;
	private Integer status; // 0 新建, 2 退款中, 3 已受理, 4 完成
	private Integer refundType; // 1 退回账户余额
	private Integer type; // 0 用户, 1 后台
	private String remark;
	private String reason;
	private Date createTime;
	private Date lastModifyTime;

	public Long getInTradeId() {
		return inTradeId;
	}

	public void setInTradeId(Long inTradeId) {
		this.inTradeId = inTradeId;
	}

	public Long getOutTradeId() {
		return outTradeId;
	}

	public void setOutTradeId(Long outTradeId) {
		this.outTradeId = outTradeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(Double payAmount) {
		this.payAmount = payAmount;
	}

	public Double getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public Double getPrepayAmount() {
		return prepayAmount;
	}

	public void setPrepayAmount(Double prepayAmount) {
		this.prepayAmount = prepayAmount;
	}

	public Double getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getRefundType() {
		return refundType;
	}

	public void setRefundType(Integer refundType) {
		this.refundType = refundType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
