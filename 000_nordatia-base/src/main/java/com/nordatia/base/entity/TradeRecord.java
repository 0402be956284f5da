/*
 * Persists one funds movement for a user as a row in hko_trade_record, mapped through its getters
 * because the inherited id is annotated on getId. Insert and update SQL cover only non-null or
 * changed columns, and rows sit in the second-level cache with read-write locking. Four of the
 * amount fields together make up what was paid, and getTotlePayAmount sums them with decimal
 * arithmetic from BigDecimalUtils; backAmount is kept apart from that sum. Remarks grow by
 * appending with a semicolon separator rather than being overwritten.
 */
package com.nordatia.base.entity;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import com.nordatia.base.utils.BigDecimalUtils;

/**
 * 交易记录(资金流水)
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = TradeRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TradeRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_trade_record";

	/** 类名 */
	public static final String CLASS_NAME = "TradeRecord";

	/** 用户id */
	private Long userId;

	/** 交易类型 */
	private Integer tradeType;

	/** 交易状态 0未完成 1成功 2关闭 3异常 */
	private Integer tradeStatus;

	/** 方向 0收入 1支出 */
	private Integer direction;

	/** 显示 */
	private Integer display;

	/** 支付方式 */
	private Integer payType;

	/** 支付参数 */
	private String payParam;

	/** 第三方支付金额 */
	private Double payAmount;

	/** 余额 */
	private Double moneyAmount;

	/** 赠送金额 */
	private Double cashAmount;

	/** 预付金额 */
	private Double prepayAmount;

	/** 第三方回传金额 */
	private Double backAmount;

	/** 业务参数 */
	private Long commonParam;

	/** 业务子参数 */
	private Long commonSubParam;

	/** 业务参数(字符) */
	private String commonParamStr;

	/** 明细 */
	private String detail;

	/** 备注 */
	private String remark;

	/** 内部交易号 */
	private String inTradeNo;

	/** 外部交易号 */
	private String outTradeNo;

	/** 创建时间 */
	private Date createTime;

	/** 支付时间 */
	private Date payTime;

	/** 最后修改时间 */
	private Date lastModifyTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}

	public Integer getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(Integer tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public Integer getDisplay() {
		return display;
	}

	public void setDisplay(Integer display) {
		this.display = display;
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

	/**
	 * Third-party payment portion; like moneyAmount, cashAmount and prepayAmount it may be null,
	 * which getTotlePayAmount counts as zero.
	 */
	public Double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(Double payAmount) {
		this.payAmount = payAmount;
	}

	public Double getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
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

	/**
	 * Amount reported back by the third party; it is not part of getTotlePayAmount.
	 */
	public Double getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(Double backAmount) {
		this.backAmount = backAmount;
	}

	public Long getCommonParam() {
		return commonParam;
	}

	public void setCommonParam(Long commonParam) {
		this.commonParam = commonParam;
	}

	public Long getCommonSubParam() {
		return commonSubParam;
	}

	public void setCommonSubParam(Long commonSubParam) {
		this.commonSubParam = commonSubParam;
	}

	public String getCommonParamStr() {
		return commonParamStr;
	}

	public void setCommonParamStr(String commonParamStr) {
		this.commonParamStr = commonParamStr;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getInTradeNo() {
		return inTradeNo;
	}

	public void setInTradeNo(String inTradeNo) {
		this.inTradeNo = inTradeNo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * 总支付金额: 第三方支付 + 余额 + 赠送 + 预付
	 */
	@Transient
	public double getTotlePayAmount() {
		// @Transient above keeps this derived value out of the mapping; with property access it
		// would otherwise be taken as a column named after the getter.
		double total = 0;
		// Only the four paid parts are summed, in fixed order; a null part is skipped, so all four
		// null gives 0.
		for (Double amount : new Double[] { payAmount, moneyAmount, cashAmount, prepayAmount }) {
			if (amount != null) {
				// Adding through BigDecimal keeps cents exact: payAmount 0.1 plus moneyAmount 0.2
				// gives 0.3 rather than the 0.30000000000000004 of plain double addition.
				total = BigDecimalUtils.add(total, amount);
			}
		}
		return total;
	}

	/**
	 * 追加备注
	 */
	public void addRemark(String remark) {
		// The first remark is stored as given; later ones follow a semicolon, so adding "paid" to
		// "created" yields "created;paid".
		this.remark = this.remark == null ? remark : this.remark + ";" + remark;
	}

	@Override
	public String toString() {
		// Includes the inherited id and every field, payParam and detail among them, so anything
		// logged through it carries those values.
		return "TradeRecord [id=" + id + ", userId=" + userId + ", tradeType=" + tradeType + ", tradeStatus=" + tradeStatus + ", direction=" + direction + ", display=" + display + ", payType=" + payType + ", payParam=" + payParam + ", payAmount=" + payAmount + ", moneyAmount=" + moneyAmount + ", cashAmount=" + cashAmount + ", prepayAmount=" + prepayAmount + ", backAmount=" + backAmount + ", commonParam=" + commonParam + ", commonSubParam=" + commonSubParam + ", commonParamStr=" + commonParamStr + ", detail=" + detail + ", remark=" + remark + ", inTradeNo=" + inTradeNo + ", outTradeNo=" + outTradeNo + ", createTime=" + createTime + ", payTime=" + payTime + ", lastModifyTime=" + lastModifyTime + "]";
	}

}
