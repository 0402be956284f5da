/*
 * Hibernate entity for a user's review text on one child order, keeping the service id and service
 * name alongside the comment. Only non-null or changed columns are written, and instances sit in
 * the read-write second-level cache.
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
 * 订单评价
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderComment.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderComment extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_comment";

	public static final String CLASS_NAME = "OrderComment";

	/**
	 * Keyed to a child order; this entity has no parent order id.
	 */
	private Long childOrderId;
	private Long userId;
	private Long serviceId;
	/**
	 * Kept as its own column, so it holds whatever name was set here, independent of later changes
	 * elsewhere.
	 */
	private String serviceName;
	private String comment;

	public Long getChildOrderId() {
		return childOrderId;
	}

	public void setChildOrderId(Long childOrderId) {
		this.childOrderId = childOrderId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
