/*
 * Maps one row of hko_city_config holding just a city code beside the inherited generated id,
 * cached read-write with dynamic insert/update SQL.
 */
package com.nordatia.base.entity.city;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 城市配置
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CityConfig.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CityConfig extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_city_config";

	/** 类名 */
	public static final String CLASS_NAME = "CityConfig";

	/** 城市code */
	private String cityCode;

	/**
	 * Holds a code in the same form as City.cityCode; no link to a City row is enforced by this
	 * mapping.
	 */
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
