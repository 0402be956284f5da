/*
 * Carries the data for one payment request: trade id, detail text, total fee, pay method and code,
 * gateway and period strings, trade type, callback class name and client IP. It is a plain mutable
 * holder with no persistence or checks. Callers fill it through setters and read it back, and
 * toString prints every field for logging.
 */
package com.nordatia.metadata.trade.entity;

import java.util.Date;

public class PayInfoWrapper {

	private long tradeId;// 订单号

	private String detail;// 收费详情

	private Date tradeRecordCreateTime;

	/**
	 * Held as a double in whatever unit callers pass; a wrapper that was never set reports 0.0
	 * here, and tradeId likewise reads 0.
	 */
	private double totalFee;// 总额

	/**
	 * payMethod and payType are set independently, and nothing here keeps them in step;
	 * PayMethod.getPayMethod(payType) gives the matching enum, for example 20 maps to ALIPAY_WEB.
	 */
	private PayMethod payMethod;

	private int payType;

	private String gateId;

	private String period;

	private int tradeType;

	private String callBackClass;

	private String clientIP;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getTradeId() {
		return tradeId;
	}

	public void setTradeId(long tradeId) {
		this.tradeId = tradeId;
	}

	public PayMethod getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PayMethod payMethod) {
		this.payMethod = payMethod;
	}

	public String getCallBackClass() {
		return callBackClass;
	}

	public void setCallBackClass(String callBackClass) {
		this.callBackClass = callBackClass;
	}

	public String getGateId() {
		return gateId;
	}

	public void setGateId(String gateId) {
		this.gateId = gateId;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public Date getTradeRecordCreateTime() {
		return tradeRecordCreateTime;
	}

	public void setTradeRecordCreateTime(Date tradeRecordCreateTime) {
		this.tradeRecordCreateTime = tradeRecordCreateTime;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	@Override
	public String toString() {
		return "PayInfoWrapper [callBackClass=" + callBackClass + ", clientIP=" + clientIP + ", detail=" + detail + ", gateId="
				+ gateId + ", payMethod=" + payMethod + ", payType=" + payType + ", period=" + period + ", totalFee=" + totalFee
				+ ", tradeId=" + tradeId + ", tradeRecordCreateTime=" + tradeRecordCreateTime + ", tradeType=" + tradeType + "]";
	}


}
