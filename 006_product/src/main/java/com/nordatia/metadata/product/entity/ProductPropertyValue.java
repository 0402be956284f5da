/*
 * Hibernate entity for one value of a product specification in hko_product_property_value, the
 * many side of ProductProperty.propertyValueList.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品规格值
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductPropertyValue.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductPropertyValue extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_property_value";
	public static final String CLASS_NAME = "ProductPropertyValue";

	private ProductProperty productProperty;//所属规格
	/**
	 * A copy of the parent's name kept on the value row; it is set by hand and this class does not
	 * keep it in step with the parent.
	 */
	private String propertyName;//规格名称
	private String name;//规格值

	/**
	 * Lazy to-one: the parent is loaded only when first accessed, which needs an open session. The
	 * column behind this getter holds the foreign key for the whole relation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	public ProductProperty getProductProperty() {
		return productProperty;
	}

	public void setProductProperty(ProductProperty productProperty) {
		this.productProperty = productProperty;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
