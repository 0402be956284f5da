/*
 * Maps the activity registration form table as a cached entity with no fields of its own, so only
 * the columns IdEntity maps are read or written. Any form field has to be added here before it can
 * be stored.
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
 * 活动报名表实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActRegistrationForm.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActRegistrationForm extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_registration_form";
	public static final String CLASS_NAME = "ActRegistrationForm";

}
