/*
 * Maps an appointment row in hko_act_book that holds an activity key and a phone number, with the
 * rest inherited from IdEntity. @DynamicInsert and @DynamicUpdate make Hibernate write only
 * non-null columns on insert and only changed columns on update. READ_WRITE places the entity in
 * the second-level cache.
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
 * 足球: 预约记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActBook.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActBook extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_book";
	public static final String CLASS_NAME = "ActBook";

	private String actKey;//活动key
	private String phone;//手机号

	public String getActKey() {
		return actKey;
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
