/*
 * Persists one payment attempt against a trade in table hko_trade_payment: channel code, status,
 * amounts, timestamps and the external and internal trade numbers. The PAY_TYPE_ constants name
 * the codes stored in payType, the PAY_STATUS_ constants those in payStatus, and TradePaymentDao
 * looks rows up by these fields. Unlike TradeBlotter, every column is written on each insert and
 * update. Rows sit in a read-write second-level cache.
 */
package com.nordatia.metadata.trade.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 交易信息,记录支付方式
 */
@Entity
@Table(name = TradePayment.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
// 二级缓存
public class TradePayment extends IdEntity {

	private static final long serialVersionUID = -2679721830930829378L;
	// 表名
	public static final String TABLE_NAME = "hko_trade_payment";
	// 类名
	public static final String CLASS_NAME = "TradePayment";
	// 连接符
	public static final String COMMON_CONNECTOR = "&";
	/**
	 * [Payment] 在线支付交易
	 */
	public static final int PAY_TYPE_ONLINE = 0;
	/**
	 * The codes from 10 to 71 equal the codes of the PayMethod entries, so
	 * PayMethod.getPayMethod(payType) resolves them, e.g. 32 to WEIXIN_APP; 0, 100, 101, 200 and
	 * 201 have no entry there and resolve to null.
	 */
	public static final int PAY_TYPE_CARD = 10;// 储值卡
	public static final int PAY_TYPE_NOCARD = 11;
	public static final int PAY_TYPE_NOCARD_MOBILE = 12;
	public static final int PAY_TYPE_ALIPAY = 20;// 支付宝
	public static final int PAY_TYPE_ALIPAY_WAP = 21;
	public static final int PAY_TYPE_ALIPAY_APP = 22;
	public static final int PAY_TYPE_BAIDU_PC = 25;// 百度
	public static final int PAY_TYPE_BAIDU_WAP = 26;
	public static final int PAY_TYPE_BAIDU_APP = 27;
	public static final int PAY_TYPE_WEIXIN = 33;// 微信
	public static final int PAY_TYPE_WEIXIN_WEB = 34;// 微信网页
	public static final int PAY_TYPE_WEIXIN_V3 = 30;
	public static final int PAY_TYPE_WEIXIN_QR = 31;// 微信扫码
	public static final int PAY_TYPE_WEIXIN_APP = 32;// 微信APP
	public static final int PAY_TYPE_CREDIT = 40;// 账户赊销
	public static final int PAY_TYPE_BANK_ABC_PC = 50;// 农行
	public static final int PAY_TYPE_BANK_ABC_MOBILE = 51;
	public static final int PAY_TYPE_BANK_CMB_PC = 60;// 招行
	public static final int PAY_TYPE_BANK_CMB_MOBILE = 61;
	public static final int PAY_TYPE_BANK_CBC_PC = 70;
	public static final int PAY_TYPE_BANK_CBC_MOBILE = 71;

	/**
	 * [offline] 线下交易
	 */
	public static final int PAY_TYPE_OFFLINE = 100;
	public static final int PAY_TYPE_OFFLINE_38 = 101;

	/**
	 * 第三方发起的交易
	 */
	public static final int PAY_TYPE_THIRD_TAOBAO = 200;
	public static final int PAY_TYPE_THIRD_Store = 201;

	/**
	 * payStatus takes one of these three values;
	 * TradePaymentDao.findByTradeIdAndPayTypeAndPayAmountAndPayStatus filters on it.
	 */
	public static final int PAY_STATUS_UNFINISHED = 0;

	public static final int PAY_STATUS_FINISHED = 1;

	public static final int PAY_STATUS_EXCEPTION = 2;


	private Long tradeId;

	/**
	 * Integer wrappers, so a row may hold null for type or status, which matches none of the int
	 * constants.
	 */
	private Integer payType;

	private Integer payStatus;

	private Date payCreateTime;

	private Date payFinishTime;
	private Date lastModifyTime;

	/**
	 * Primitives, so the columns always get a number, 0.0 when never set.
	 */
	private double payAmount;

	private double backAmount;
	
	
	/** 第三方的订单号 */
	private String outTradeNo;

	/** 内部订单号 */
	private String inTradeNo;

	/** 备注 */
	private String remark;

	/**
	 * The no-argument constructor leaves every field at its default; JPA needs it to build
	 * instances when loading rows.
	 */
	public TradePayment() {

	}



	public Long getTradeId() {
		return tradeId;
	}

	public void setTradeId(Long tradeId) {
		this.tradeId = tradeId;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public Date getPayCreateTime() {
		return payCreateTime;
	}

	/**
	 * Parameter names differ from the fields: createTime sets payCreateTime and finishTime sets
	 * payFinishTime, and toString prints them under those shorter labels.
	 */
	public void setPayCreateTime(Date createTime) {
		this.payCreateTime = createTime;
	}

	public Date getPayFinishTime() {
		return payFinishTime;
	}

	public void setPayFinishTime(Date finishTime) {
		this.payFinishTime = finishTime;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public double getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(double backAmount) {
		this.backAmount = backAmount;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getInTradeNo() {
		return inTradeNo;
	}

	public void setInTradeNo(String inTradeNo) {
		this.inTradeNo = inTradeNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


	@Override
	public String toString() {
		// Leaves out the inherited id, so log lines identify a payment by tradeId and the trade
		// numbers.
		return "TradePayment [tradeId=" + tradeId + ", payType=" + payType + ",payStatus=" + payStatus + ", createTime=" + payCreateTime
				+ ", finishTime=" + payFinishTime + ", lastModifyTime=" + lastModifyTime + ", payAmount=" + payAmount + ", backAmount="
				+ backAmount + ", outTradeNo=" + outTradeNo + ", inTradeNo=" + inTradeNo + ", remark=" + remark + "]";
	}



}
