/*
 * Hibernate entity for a named product specification in hko_product_property that owns a list of
 * its values. The values are loaded eagerly with it and saved, updated and deleted through it by
 * cascade, while the foreign key is written from the value side.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品规格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductProperty.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductProperty extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_property";
	public static final String CLASS_NAME = "ProductProperty";

	/**
	 * Plain id column; the order test setup saves a property without setting it.
	 */
	private Long productId;//所属商品Id
	private String name;//规格名称
	private Integer position;//位置
	private List<ProductPropertyValue> propertyValueList;//规格值

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * mappedBy makes ProductPropertyValue.productProperty the owning side, so each value in this
	 * list must have that field set to this property or its row is saved without the link;
	 * CascadeType.ALL also removes the values when the property is deleted.
	 */
	@OneToMany(mappedBy = "productProperty", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public List<ProductPropertyValue> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(List<ProductPropertyValue> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}
}
