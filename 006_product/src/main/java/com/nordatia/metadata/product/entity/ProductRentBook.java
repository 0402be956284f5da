/*
 * Hibernate entity for a rental booking in hko_product_rent_book, holding only a phone number
 * besides its IdEntity id; this row links no product or user.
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
 * 商品租赁预约
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductRentBook.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductRentBook extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_rent_book";
	public static final String CLASS_NAME = "ProductRentBook";

	private String phone;//电话

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
