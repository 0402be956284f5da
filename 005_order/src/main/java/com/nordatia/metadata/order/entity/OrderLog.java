/*
 * Hibernate entity for one operation-log line on an order. It holds both the parent order id and
 * the child order id, the child order kind, the user, free-text content, two creator fields and a
 * creation time. Only non-null or changed columns are written, and instances sit in the read-write
 * second-level cache.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 订单操作日志
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderLog extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_log";

	public static final String CLASS_NAME = "OrderLog";

	private Long orderId;
	private Long childOrderId;
	/**
	 * 0 marks a service child order and 1 a goods child order, so childOrderId has to be read
	 * together with this code.
	 */
	private Integer orderType; // 0.服务子订单; 1.商品子订单
	private Long userId;
	private String content;
	private String createBy;
	private String createByUser;
	/**
	 * Nothing in the entity sets it, and with dynamic insert a null value is left out of the
	 * INSERT.
	 */
	private Date createTime;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getChildOrderId() {
		return childOrderId;
	}

	public void setChildOrderId(Long childOrderId) {
		this.childOrderId = childOrderId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateByUser() {
		return createByUser;
	}

	public void setCreateByUser(String createByUser) {
		this.createByUser = createByUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
