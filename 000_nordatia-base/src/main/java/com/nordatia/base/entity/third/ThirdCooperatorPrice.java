package com.nordatia.base.entity.third;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 合作商价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ThirdCooperatorPrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ThirdCooperatorPrice extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_third_cooperator_price";

	/** 类名 */
	public static final String CLASS_NAME = "ThirdCooperatorPrice";

	/** 合作商id */
	private Long cooperatorId;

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

	public Long getCooperatorId() {
		return cooperatorId;
	}

	public void setCooperatorId(Long cooperatorId) {
		this.cooperatorId = cooperatorId;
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
