/*
 * Maps a user's top-up level, stored against both the user id and the phone number. The entity
 * does not tie those two fields together.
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
 * 充值等级实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = RiceLevel.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class RiceLevel extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_rice_level";
	public static final String CLASS_NAME = "RiceLevel";

	private Long userId;
	private String phone;
	/**
	 * The level is text rather than a number. A plain string compare orders a4, a6 and a8
	 * correctly only because each has a single digit.
	 */
	private String level;//a4/a6/a8

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
