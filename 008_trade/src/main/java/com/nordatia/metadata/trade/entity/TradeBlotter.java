/*
 * Persists one money movement of a trade in table hko_trade_blotter: which account type and
 * parameter it comes from and goes to, the amount, and when it was created and finished. Hibernate
 * writes only non-null columns on insert and only changed columns on update, and keeps rows in a
 * read-write second-level cache. Getters and setters are plain. The two date getters carry a
 * fastjson format, so JSON output shows them as yyyy-MM-dd HH:mm:ss text.
 */
package com.nordatia.metadata.trade.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 交易明细表
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeBlotter.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
// 二级缓存
public class TradeBlotter extends IdEntity {

	private static final long serialVersionUID = 1L;
	// 表名
	public static final String TABLE_NAME = "hko_trade_blotter";
	// 类名
	public static final String CLASS_NAME = "TradeBlotter";

	/**
	 * All fields are wrapper types, so any field left null is left out of the INSERT, and the
	 * column's database default applies.
	 */
	private Integer incomeAccountType;// 进账账户类型

	private String incomeAccountParam;// 进账账户参数

	private Integer payAccountType;// 支出账号类型

	private String payAccountParam;// 支出账号参数

	private Long tradeId;// 交易主表的id

	/**
	 * Held as a Double exactly as given; no rounding happens here.
	 */
	private Double moneyAmount;// 当前金额

	private Date createTime;// 创建时间

	private Date finishTime;// 完成时间

	public Integer getIncomeAccountType() {
		return incomeAccountType;
	}

	public void setIncomeAccountType(Integer incomeAccountType) {
		this.incomeAccountType = incomeAccountType;
	}

	public String getIncomeAccountParam() {
		return incomeAccountParam;
	}

	public void setIncomeAccountParam(String incomeAccountParam) {
		this.incomeAccountParam = incomeAccountParam;
	}

	public Integer getPayAccountType() {
		return payAccountType;
	}

	public void setPayAccountType(Integer payAccountType) {
		this.payAccountType = payAccountType;
	}

	public String getPayAccountParam() {
		return payAccountParam;
	}

	public void setPayAccountParam(String payAccountParam) {
		this.payAccountParam = payAccountParam;
	}

	public Long getTradeId() {
		return tradeId;
	}

	public void setTradeId(Long tradeId) {
		this.tradeId = tradeId;
	}

	public Double getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	/**
	 * The pattern affects only fastjson output; the stored column keeps the full Date.
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	@Override
	public String toString() {
		// Includes the inherited id next to every field, for logging.
		return "TradeBlotter [id=" + this.id + ",incomeAccountType=" + incomeAccountType + ",incomeAccountParam=" + incomeAccountParam
				+ ",payAccountType=" + payAccountType + ",payAccountParam=" + payAccountParam + ",tradeId=" + tradeId + ",moneyAmount="
				+ moneyAmount + ",createTime=" + createTime + ",finishTime=" + finishTime + "]";
	}

}
