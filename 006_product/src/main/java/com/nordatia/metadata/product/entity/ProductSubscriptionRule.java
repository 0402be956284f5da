/*
 * Per-SKU subscription template mapped to hko_product_subscription_rule: the cycle unit (1 day, 2
 * week, 3 month), the number of units per step, and how many deliveries to make. It uses the same
 * dynamic insert and update and second-level caching as the other product entities.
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
 * 商品订阅规则
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSubscriptionRule.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSubscriptionRule extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_subscription_rule";
	public static final String CLASS_NAME = "ProductSubscriptionRule";

	/**
	 * SKU this rule applies to.
	 */
	private Long skuId;//SKU Id
	private Integer circleUnit;//周期单位:1天，2周，3月
	private Integer circleNum;//周期数
	/**
	 * Total deliveries; for example, 6 with unit 3 and number 1 covers six monthly deliveries.
	 */
	private Integer count;//次数

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Integer getCircleUnit() {
		return circleUnit;
	}

	public void setCircleUnit(Integer circleUnit) {
		this.circleUnit = circleUnit;
	}

	public Integer getCircleNum() {
		return circleNum;
	}

	public void setCircleNum(Integer circleNum) {
		this.circleNum = circleNum;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
