/*
 * Hibernate entity holding one order-cancellation reason as two integer codes, type and item, with
 * dynamic insert/update and read-write second-level caching.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 订单取消原因
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderCancelReason.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderCancelReason extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_cancel_reason";

	public static final String CLASS_NAME = "OrderCancelReason";

	private Integer type;
	private Integer item;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getItem() {
		return item;
	}

	public void setItem(Integer item) {
		this.item = item;
	}

}
