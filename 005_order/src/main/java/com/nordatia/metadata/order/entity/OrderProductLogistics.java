/*
 * Maps a logistics row of table hko_order_product_logistics whose only own field is ordersId, the
 * order it belongs to, while the id comes from IdEntity. Rows are found by that order id. The
 * dynamic insert and update and the read-write cache settings match the other order entities.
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
 * 商品订单物流
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderProductLogistics.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderProductLogistics extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_product_logistics";

	public static final String CLASS_NAME = "OrderProductLogistics";

	private Long ordersId; // 订单id

	public Long getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(Long ordersId) {
		this.ordersId = ordersId;
	}

}
