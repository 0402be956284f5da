/*
 * Hibernate entity for one sellable variant of a product in hko_product_sku: the specification
 * values it combines, its price, stock, sales and status. propValueList is not stored; it holds
 * whatever values a caller looks up for the ids in properties.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品SKU
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSKU.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSKU extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_sku";
	public static final String CLASS_NAME = "ProductSKU";

	private Long productId;//所属商品Id
	private String properties;//规格值串 propId:valueId;propId:valueId
	private Integer type;//类型
	private Double price;//价格
	private Long paramId;//参数(计划购规则Id)
	private Integer quantity;//库存
	private Integer sales;//销量
	private Integer status;//状态:0正常，2删除
	private List<ProductPropertyValue> propValueList;//规格值

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Long getParamId() {
		return paramId;
	}

	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	@Column(columnDefinition = "int default 0")
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	@Column(columnDefinition = "int default 0")
	public Integer getSales() {
		return sales;
	}

	public void setSales(Integer sales) {
		this.sales = sales;
	}

	@Column(columnDefinition = "int default 0")
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Transient
	public List<ProductPropertyValue> getPropValueList() {
		return propValueList;
	}

	public void setPropValueList(List<ProductPropertyValue> propValueList) {
		this.propValueList = propValueList;
	}
}
