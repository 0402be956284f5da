/*
 * Carries a service order's context into coupon and activity checks: user, model, city, SKU,
 * service time, amount, and how often the user has used the activity. It has no persistence
 * annotations, so it is not mapped to any table.
 */
package com.nordatia.metadata.coupon.entity;

import java.util.Date;

/**
 * 优惠使用场景: what a service order offers to a coupon or activity check (not stored).
 */
public class CouponUsage {

	/** 用户ID */
	private Long userId;

	/** 模型ID */
	private Long modelId;

	/** 城市 */
	private String cityCode;

	/** SKU ID */
	private Long skuId;

	/** 服务时间 */
	private Date serviceTime;

	/** 订单金额 */
	private Double amount;

	/** 用户已使用该活动的次数 */
	private int useCouponActivityTimes;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Date getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(Date serviceTime) {
		this.serviceTime = serviceTime;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public int getUseCouponActivityTimes() {
		return useCouponActivityTimes;
	}

	/**
	 * This is a primitive int, so it reads 0 when never set, while the other fields read null.
	 */
	public void setUseCouponActivityTimes(int useCouponActivityTimes) {
		this.useCouponActivityTimes = useCouponActivityTimes;
	}
}
