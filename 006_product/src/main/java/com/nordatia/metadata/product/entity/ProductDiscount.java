/*
 * Hibernate entity for a tiered-price row in hko_product_discount: a minimum amount with a time
 * window and a status. It holds no product or SKU id, so the goods it covers are not recorded in
 * this row.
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
 * 商品阶梯价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductDiscount.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductDiscount extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_discount";
	public static final String CLASS_NAME = "ProductDiscount";

	private Double minPrice;//最低金额
	/**
	 * Both bounds are nullable Date columns; nothing in this class checks that start comes before
	 * end.
	 */
	private Date startTime;//开始时间
	private Date endTime;//结束时间
	private Integer status;//状态

	public Double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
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
