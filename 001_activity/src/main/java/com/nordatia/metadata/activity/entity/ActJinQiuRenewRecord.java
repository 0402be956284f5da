/*
 * Maps the table hko_act_jin_qiu_renew_record as a cached Hibernate entity that declares no
 * columns of its own, so each row holds only the properties inherited from IdEntity.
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
 * 金秋成人礼: 续费赠送面值记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActJinQiuRenewRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActJinQiuRenewRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_jin_qiu_renew_record";
	public static final String CLASS_NAME = "ActJinQiuRenewRecord";

}
