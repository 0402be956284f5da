/*
 * Maps department settlement prices to hko_department_price; all columns and the isAllowUse check
 * come from PriceEntity, and DepartmentPriceService loads these rows and adjusts usedNum.
 */
package com.nordatia.base.entity.system;

import com.nordatia.base.entity.common.PriceEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 部门结算价格
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = DepartmentPrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class DepartmentPrice extends PriceEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_department_price";

	/** 类名 */
	public static final String CLASS_NAME = "DepartmentPrice";
}
