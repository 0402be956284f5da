/*
 * Hibernate entity for an alternative SKU price in hko_product_sku_special_price, bound to a SKU
 * by plain id and limited by a user tag, a time window and a status. Several rows can point at the
 * same SKU; nothing in this class chooses between them.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品SKU特殊价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSkuSpecialPrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSkuSpecialPrice extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_sku_special_price";
	public static final String CLASS_NAME = "ProductSkuSpecialPrice";

	private Long skuId;//SKU Id
	private Double price;//价格
	private String priceName;//价格名称
	/**
	 * A free-text tag; this class does not match it against users.
	 */
	private String userTag;//用户标签
	/**
	 * Start and end are independent nullable dates with no check between them.
	 */
	private Date startTime;//开始时间
	private Date endTime;//结束时间
	private Integer status;//状态

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
