/*
 * JPA entity for one issued coupon code, stored in hko_trade_cash_coupon_code. It links a code
 * string to a coupon definition through cashCouponId and to a user through userId. It keeps its
 * own amount and use window fields beside the definition's, plus a status, creation and activation
 * times, and a free remark. Like the coupon, it is written with dynamic insert and update and is
 * marked for read-write second-level caching.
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
 * 代金券码
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeCashCouponCode.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TradeCashCouponCode extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_trade_cash_coupon_code";

	public static final String CLASS_NAME = "TradeCashCouponCode";


	/**
	 * A plain Long id of a coupon row, not a JPA relation, so loading a code never loads its
	 * coupon.
	 */
	private Long cashCouponId; // 代金券id
	/**
	 * Also a plain id. No mapping ties it to a user entity.
	 */
	private Long userId;
	private String code;
	private Integer status; // -1 未激活, 0 可用, 1 过期, 2 已使用
	/**
	 * This field and the use window below are stored on the code row itself. Reading them needs no
	 * lookup of the coupon.
	 */
	private Double amount;
	private Date useStartDate;
	private Date useEndDate;
	private Date createTime;
	/**
	 * Kept apart from createTime; per the status comment, status -1 marks a code not yet
	 * activated.
	 */
	private Date activeTime;
	private String remark;

	public Long getCashCouponId() {
		return cashCouponId;
	}

	public void setCashCouponId(Long cashCouponId) {
		this.cashCouponId = cashCouponId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
