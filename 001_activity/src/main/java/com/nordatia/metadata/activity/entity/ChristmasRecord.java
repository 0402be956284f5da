/*
 * Maps one entry of the Christmas event: the user and a type string that tells which kind of
 * activity the row belongs to.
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
 * 圣诞活动记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ChristmasRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ChristmasRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_christmas_record";
	public static final String CLASS_NAME = "ChristmasRecord";

	private Long userId;//用户id
	/**
	 * This is a free String with no set of allowed values defined here, so two spellings of the
	 * same kind are stored as different types.
	 */
	private String type;//活动类型

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
