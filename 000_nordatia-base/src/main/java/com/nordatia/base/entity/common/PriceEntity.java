/*
 * Shared mapped fields for a settlement price: name and amount, comma-separated scope lists, a
 * validity window and a usage quota, with isAllowUse deciding whether a price applies to a given
 * model, city, SKU and moment. The concrete price entities add only an owner id; the price
 * services call isAllowUse and raise usedNum.
 */
package com.nordatia.base.entity.common;

import java.util.Arrays;
import java.util.Date;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.StringUtils;

/**
 * 结算价格的公共部分: 名称、价格与适用范围
 */
@MappedSuperclass
public abstract class PriceEntity extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;

	/** 结算价格 */
	private Double payPrice;

	/** 适用型号(逗号分隔, 空为不限) */
	private String models;

	/** 适用城市(逗号分隔, 空为不限) */
	private String cityCodes;

	/** 适用SKU(逗号分隔, 空为不限) */
	private String skuIds;

	/** 开始时间 */
	private Date startTime;

	/** 结束时间 */
	private Date endTime;

	/** 可用数量(-1不限) */
	private Integer quantity;

	/** 已用数量 */
	private Integer usedNum;

	/**
	 * 是否可用此价格: 型号、城市、SKU在适用范围内(空为不限), time在有效期内, 数量未用完(-1不限)
	 */
	public boolean isAllowUse(Long modelId, String cityCode, Long skuId, Date time) {
		// Every condition must hold. Both window bounds are inclusive, and time must be non-null
		// whenever a bound is set. A null or -1 quantity is unlimited and a null usedNum counts as
		// 0, so quantity 10 with usedNum 10 fails.
		return fits(models, modelId) && fits(cityCodes, cityCode) && fits(skuIds, skuId)
				&& (startTime == null || !time.before(startTime))
				&& (endTime == null || !time.after(endTime))
				&& (quantity == null || quantity.intValue() == -1
						|| (usedNum == null ? 0 : usedNum.intValue()) < quantity.intValue());
	}

	private static boolean fits(String list, Object value) {
		// A blank list means no restriction. Otherwise the value's text must equal one entry
		// exactly: "3,5" accepts model 5 but "3, 5" does not, as entries are not trimmed; a null
		// value never matches a non-blank list.
		return StringUtils.isBlank(list) || (value != null && Arrays.asList(list.split(",")).contains(value.toString()));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(Double payPrice) {
		this.payPrice = payPrice;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getCityCodes() {
		return cityCodes;
	}

	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}

	public String getSkuIds() {
		return skuIds;
	}

	public void setSkuIds(String skuIds) {
		this.skuIds = skuIds;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getUsedNum() {
		return usedNum;
	}

	public void setUsedNum(Integer usedNum) {
		this.usedNum = usedNum;
	}
}
