/*
 * Maps a row of table hko_order_services_third that ties an external order number from a
 * cooperator to that cooperator's id and the external status. Lookups pass the order number
 * together with coopId, so the same number coming from two cooperators stays apart. Inserts and
 * updates write only set or changed columns, and rows are cached read-write.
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
 * 服务子订单与第三方订单的关联
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderServicesThird.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderServicesThird extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_services_third";

	public static final String CLASS_NAME = "OrderServicesThird";

	private String extOrderNo; // 第三方订单号
	private Long coopId; // 合作商id
	private Integer extStatus; // 第三方状态

	public String getExtOrderNo() {
		return extOrderNo;
	}

	public void setExtOrderNo(String extOrderNo) {
		this.extOrderNo = extOrderNo;
	}

	public Long getCoopId() {
		return coopId;
	}

	public void setCoopId(Long coopId) {
		this.coopId = coopId;
	}

	public Integer getExtStatus() {
		return extStatus;
	}

	public void setExtStatus(Integer extStatus) {
		this.extStatus = extStatus;
	}

}
