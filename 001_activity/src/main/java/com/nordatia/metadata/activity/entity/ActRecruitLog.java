/*
 * Maps one expression of interest from the micro recruitment page, storing nothing but a phone
 * number. With dynamic insert, a null phone is left out of the insert statement, and the class
 * puts no format or uniqueness rule on the value.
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
 * 微招聘: 招聘意向记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActRecruitLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActRecruitLog extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_recruit_log";
	public static final String CLASS_NAME = "ActRecruitLog";

	private String phone;//手机号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
