/*
 * Maps store prices to hko_third_store_price: the PriceEntity columns plus the owning store's id,
 * which isAllowUse does not consult. ThirdStorePriceService loads these rows, checks them and
 * adjusts usedNum.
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
 * 门店价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ThirdStorePrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ThirdStorePrice extends PriceEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_third_store_price";

	/** 类名 */
	public static final String CLASS_NAME = "ThirdStorePrice";

	/** 门店id */
	private Long storeId;

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
}
