/*
 * Hibernate entity for a product category row in hko_product_category, with its id from IdEntity.
 * @DynamicInsert and @DynamicUpdate make Hibernate write only non-null columns on insert and only
 * changed columns on update, and READ_WRITE puts rows in the second-level cache.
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
 * 商品类别
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductCategory.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductCategory extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_category";
	public static final String CLASS_NAME = "ProductCategory";

	private Integer type;//类型
	private Integer status;//状态
	/**
	 * A plain id column; categories form a tree only through this value, with no mapped relation.
	 */
	private Long parentId;//上级类别Id

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
}
