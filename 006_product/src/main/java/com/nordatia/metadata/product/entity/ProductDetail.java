/*
 * Hibernate entity for a detail row of a product in hko_product_detail, mapped like the other
 * product entities with dynamic insert and update and a READ_WRITE second-level cache.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品详细描述
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductDetail.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductDetail extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_detail";
	public static final String CLASS_NAME = "ProductDetail";

	/**
	 * Stored as a plain id, not a mapped association, so loading a detail never loads the product.
	 */
	private Long productId;//所属商品Id
	private Integer status;//状态:0展示
	private Integer position;//位置

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
