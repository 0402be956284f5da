/*
 * JPA entity for one log entry on a refund paid back to its original source, stored in
 * hko_trade_refund_log. Each entry ties a refund id to a user and an order and records a status, a
 * note, who created it and when. Writes use dynamic insert and update, and rows are marked for
 * read-write second-level caching.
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
 * 资金原路退回日志
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeRefundLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TradeRefundLog extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_trade_refund_log";

	public static final String CLASS_NAME = "TradeRefundLog";


	/**
	 * refundId, userId and orderId are plain Long ids, not JPA relations. Reading a log entry
	 * loads none of the rows they point to.
	 */
	private Long refundId;
	private Long userId;
	private Long orderId;
	/**
	 * A raw Integer; this class defines no constants for its values.
	 */
	private Integer status;
	private String note;
	/**
	 * Holds the creator as a String rather than a user id, so it is not linked to userId.
	 */
	private String createBy;
	private Date createTime;

	public Long getRefundId() {
		return refundId;
	}

	public void setRefundId(Long refundId) {
		this.refundId = refundId;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
