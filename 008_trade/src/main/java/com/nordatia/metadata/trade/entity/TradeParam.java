/*
 * Holds the inputs that describe one trade to be recorded: user, trade type, direction, payment
 * code and parameter, the commonParam family of references, remark, total amount and whether to
 * draw on balance. It is a plain mutable bean with no validation, so every check falls to the code
 * that reads it.
 */
package com.nordatia.metadata.trade.entity;

public class TradeParam {
	/**
	 * Primitive, so an unset user reads as 0 rather than null.
	 */
	private long userId;

	/**
	 * Defaults to false, yet the setter stores null as given, so getUseBalance() returns null
	 * after setUseBalance(null).
	 */
	private Boolean useBalance = false;

	private Integer tradeType;

	private String detail;
	/**
	 * 交易方向
	 **/
	private Integer direction;

	private Integer payType;

	private String payParam;

	/**
	 * Long wrappers that stay null until set, unlike userId.
	 */
	private Long commonParam;

	private Long commonSubParam;

	private Long subParam;

	private String commonParamStr;

	private String remark;

	/**
	 * Primitive double, reading 0.0 until set.
	 */
	private double totalPayAmount;


	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Boolean getUseBalance() {
		return useBalance;
	}

	public void setUseBalance(Boolean useBalance) {
		this.useBalance = useBalance;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public String getPayParam() {
		return payParam;
	}

	public void setPayParam(String payParam) {
		this.payParam = payParam;
	}

	public Long getCommonParam() {
		return commonParam;
	}

	public void setCommonParam(Long commonParam) {
		this.commonParam = commonParam;
	}

	public Long getSubParam() {
		return subParam;
	}

	public void setSubParam(Long subParam) {
		this.subParam = subParam;
	}

	public String getCommonParamStr() {
		return commonParamStr;
	}

	public void setCommonParamStr(String commonParamStr) {
		this.commonParamStr = commonParamStr;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public Long getCommonSubParam() {
		return commonSubParam;
	}

	public void setCommonSubParam(Long commonSubParam) {
		this.commonSubParam = commonSubParam;
	}

}
