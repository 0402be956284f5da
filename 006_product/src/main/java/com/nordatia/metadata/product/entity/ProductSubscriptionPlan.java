/*
 * Hibernate entity for one scheduled entry of a product subscription in
 * hko_product_subscription_plan, linked by plain ids to a subscription record, an order and a
 * user. It carries its own audit fields, which nothing in this class fills in, so callers must set
 * the create and update time and author.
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
 * 商品订阅计划
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSubscriptionPlan.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSubscriptionPlan extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_subscription_plan";
	public static final String CLASS_NAME = "ProductSubscriptionPlan";

	/**
	 * These ids are plain columns with no mapped relation, so loading a plan loads nothing else.
	 */
	private Long recordId;//订阅记录Id
	private Long orderId;//订单Id
	private String name;//名称
	private Long userId;//用户Id
	private Date planTime;//计划时间
	private Integer status;//状态
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getPlanTime() {
		return planTime;
	}

	public void setPlanTime(Date planTime) {
		this.planTime = planTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
