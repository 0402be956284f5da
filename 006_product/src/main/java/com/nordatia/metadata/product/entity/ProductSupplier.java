/*
 * Supplier entity mapped to hko_product_supplier. Beyond the id inherited from IdEntity, it holds
 * only a status, with dynamic insert and update and READ_WRITE second-level caching.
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
 * 供应商
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSupplier.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSupplier extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_supplier";
	public static final String CLASS_NAME = "ProductSupplier";

	private Integer status;//状态

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
