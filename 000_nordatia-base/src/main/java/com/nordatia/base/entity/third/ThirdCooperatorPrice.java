/*
 * Maps cooperator prices to hko_third_cooperator_price: the PriceEntity columns plus the id of the
 * cooperator owning the price. ThirdCooperatorPriceService loads them, checks them with isAllowUse
 * and counts usage.
 */
package com.nordatia.base.entity.third;

import com.nordatia.base.entity.common.PriceEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 合作商价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ThirdCooperatorPrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ThirdCooperatorPrice extends PriceEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_third_cooperator_price";

	/** 类名 */
	public static final String CLASS_NAME = "ThirdCooperatorPrice";

	/** 合作商id */
	private Long cooperatorId;

	/**
	 * Not consulted by isAllowUse, whose checks cover model, city, SKU, time and quota only.
	 */
	public Long getCooperatorId() {
		return cooperatorId;
	}

	public void setCooperatorId(Long cooperatorId) {
		this.cooperatorId = cooperatorId;
	}
}
