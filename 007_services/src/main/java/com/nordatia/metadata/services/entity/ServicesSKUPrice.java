/*
 * Maps one dated price for a SKU within a service and a storage. It stores servicesId, skuId,
 * storageId and datetime, along with a price and its label. The default, special and promotion
 * fields have @Transient getters, so they are never written to the table and carry only what a
 * caller sets. DynamicInsert and DynamicUpdate limit the SQL to non-null columns on insert and
 * changed columns on update.
 */
package com.nordatia.metadata.services.entity;

import com.alibaba.fastjson.annotation.JSONField;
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
 * 服务价格 entity
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_sku_price")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesSKUPrice extends IdEntity {
	
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_services_sku_price";
	public static final String CLASS_NAME = "ServicesSKUPrice";
	
	//服务ID
	private Long servicesId;
	
	//服务SKU ID
	private Long skuId;
	
	//服务库存ID
	private Long storageId;
	
	//日期
	private Date datetime;
	
	//价格
	private Double price;
		
	//价格名称
	private String priceName;
	
	//默认价格
	private Double defaultPrice;
	
	//特价
	private Double specialPrice;
	
	//特价文本
	private String specialText;
	
	//促销价格
	private Double promotionPrice;
	
	// 促销ID
	private Long promotionId;

	public Long getServicesId() {
		return servicesId;
	}

	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Long getStorageId() {
		return storageId;
	}

	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}

	/**
	 * fastjson writes this date as year-month-day hour:minute:second text rather than as a number.
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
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

	@Override
	public String toString() {
		// Covers the stored columns only; the five transient price fields are not printed.
		return "ServicesSKUPrice [id=" + id + ",servicesId=" + servicesId
				+ ",skuId=" + skuId + ",storageId=" + storageId + ",datetime="
				+ datetime + ",price=" + price + ",priceName=" + priceName
				+ "]";
	}
	
	@Transient
	public Double getDefaultPrice() {
		return defaultPrice;
	}
	
	public void setDefaultPrice(Double defaultPrice) {
		this.defaultPrice = defaultPrice;
	}
	
	@Transient
	public Double getSpecialPrice() {
		return specialPrice;
	}
	
	public void setSpecialPrice(Double specialPrice) {
		this.specialPrice = specialPrice;
	}
	
	@Transient
	public String getSpecialText() {
		return specialText;
	}
	
	public void setSpecialText(String specialText) {
		this.specialText = specialText;
	}
	
	@Transient
	public Double getPromotionPrice() {
		return promotionPrice;
	}
	
	public void setPromotionPrice(Double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	
	@Transient
	public Long getPromotionId() {
		return promotionId;
	}
	
	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

}
