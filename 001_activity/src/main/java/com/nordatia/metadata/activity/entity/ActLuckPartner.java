/*
 * Maps one lottery partner row, holding a code and a status. The class-level Hibernate annotations
 * make inserts and updates write only the columns they need, and keep instances in the
 * second-level cache under read-write concurrency.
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
 * 抽奖合作方实体, looked up by code.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckPartner.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckPartner extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luck_partner";
	public static final String CLASS_NAME = "ActLuckPartner";
	/**
	 * This is the only named status value. Because status is a nullable Integer, writing
	 * getStatus() == STATUS_VALID unboxes it and throws NullPointerException when status is null.
	 */
	public static final int STATUS_VALID = 1;//有效

	private String code;
	private Integer status;//1-有效

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
