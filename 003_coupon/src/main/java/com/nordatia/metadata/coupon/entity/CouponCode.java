/*
 * Maps one issued coupon code to hko_coupon_code, linked by id to its card, its holder and its
 * grant. Hibernate inserts non-null columns, updates changed ones and caches rows read-write.
 * status takes -1, 0, 1 or 2 as in the class comment. Times record creation, activation and use,
 * and two date ranges record when the code may be used and when the covered service may take
 * place. couponCard and totalPayAmount carry @Transient on their getters and are set by callers.
 */
package com.nordatia.metadata.coupon.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 优惠码: one code of a coupon card issued to a user. status: -1 not activated, 0 normal, 1 expired, 2 used.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CouponCode.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CouponCode extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_coupon_code";

	/** 类名  */
	public static final String CLASS_NAME = "CouponCode";

	/** 优惠码 (12 digits) */
	private String code;

	/** 权益卡ID */
	private Long cardId;

	/** 持有用户ID */
	private Long userId;

	/** 发放方案ID */
	private Long grantId;

	/** 状态: -1 未激活, 0 正常, 1 过期, 2 已使用 */
	private Integer status;

	/** 备注 */
	private String remark;

	/** 创建时间 */
	private Date createTime;

	/** 激活时间 */
	private Date activeTime;

	/** 使用时间 */
	private Date useTime;

	/** 使用开始日期 */
	private Date useStartDate;

	/** 使用结束日期 */
	private Date useEndDate;

	/** 服务开始日期 */
	private Date serviceStartDate;

	/** 服务结束日期 */
	private Date serviceEndDate;

	/** 微信券码 (20 digits) */
	private String wechatCode;

	/** 所属权益卡 (not stored) */
	private CouponCard couponCard;

	/** 使用该码后的应付金额 (not stored) */
	private Double totalPayAmount;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getGrantId() {
		return grantId;
	}

	public void setGrantId(Long grantId) {
		this.grantId = grantId;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Setting status changes no time field. Marking a code used (2) leaves useTime to be set
	 * separately, and activation likewise leaves activeTime.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public Date getUseTime() {
		return useTime;
	}

	public void setUseTime(Date useTime) {
		this.useTime = useTime;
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

	public Date getServiceStartDate() {
		return serviceStartDate;
	}

	/**
	 * Neither date range is checked here; a start after its end is stored as given.
	 */
	public void setServiceStartDate(Date serviceStartDate) {
		this.serviceStartDate = serviceStartDate;
	}

	public Date getServiceEndDate() {
		return serviceEndDate;
	}

	public void setServiceEndDate(Date serviceEndDate) {
		this.serviceEndDate = serviceEndDate;
	}

	public String getWechatCode() {
		return wechatCode;
	}

	public void setWechatCode(String wechatCode) {
		this.wechatCode = wechatCode;
	}

	@Transient
	public CouponCard getCouponCard() {
		// Not a column; it holds whatever card a caller attached.
		return couponCard;
	}

	public void setCouponCard(CouponCard couponCard) {
		this.couponCard = couponCard;
	}

	@Transient
	public Double getTotalPayAmount() {
		return totalPayAmount;
	}

	/**
	 * Not stored; holds the amount payable after applying this code, as set by the caller.
	 */
	public void setTotalPayAmount(Double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}
}
