/*
 * JPA entity tying a service sub-order id to a status. ComboCommonCmnService creates it with
 * STATUS_NORMAL and switches it to STATUS_REFUNDED on refund.
 */
package com.nordatia.metadata.combo.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 组合服务(套餐)购买记录: 组合服务(modelId为21)的服务子单支付成功后生成, 退款后置为已退款。
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ComboRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ComboRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_combo_record";

	public static final String CLASS_NAME = "ComboRecord";

	/** 正常 */
	public static final Integer STATUS_NORMAL = 0;
	/** 已退款 */
	public static final Integer STATUS_REFUNDED = 1;

	private Long orderSubId; // 购买组合服务的服务子单id
	/**
	 * Holds STATUS_NORMAL (0) or STATUS_REFUNDED (1). With DynamicUpdate, a refund writes only
	 * this column.
	 */
	private Integer status;

	public Long getOrderSubId() {
		return orderSubId;
	}

	public void setOrderSubId(Long orderSubId) {
		this.orderSubId = orderSubId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
