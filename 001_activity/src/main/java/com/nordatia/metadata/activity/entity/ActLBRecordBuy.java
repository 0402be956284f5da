/*
 * Maps a row of hko_act_lb_record_buy that links a purchase record to an order id and that order's
 * status. Both fields are boxed, so they may be null. Dynamic insert leaves a null field out of
 * the INSERT, and dynamic update writes only changed fields.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 腊八: 代购记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLBRecordBuy.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLBRecordBuy extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_lb_record_buy";
	public static final String CLASS_NAME = "ActLBRecordBuy";

	private Long orderId;//订单id
	private Integer orderStatus;//订单状态

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
}
