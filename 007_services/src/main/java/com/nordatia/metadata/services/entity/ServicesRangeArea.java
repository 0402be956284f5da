/*
 * Maps a named slice of a service range: a custom name, a city name and an outline string stored
 * as-is, with no parsing helpers of its own. DynamicInsert and DynamicUpdate make Hibernate write
 * only non-null columns on insert and only changed columns on update.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务范围划片 entity
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_range_area")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesRangeArea extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_services_range_area";

	public static final String CLASS_NAME = "ServicesRangeArea";

	// 自定义名称
	private String customName;

	// 城市名称
	private String cityName;

	/**
	 * 轮廓范围，由多个模块组成
	 */
	private String geometrys;

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getGeometrys() {
		return geometrys;
	}

	public void setGeometrys(String geometrys) {
		this.geometrys = geometrys;
	}

	@Override
	public String toString() {
		// The whole outline string goes into the text, so the output gets longer as the outline
		// gets more points.
		return "ServicesRangeArea [id=" + id + ",customName=" + customName
				+ ",cityName=" + cityName + ",geometrys=" + geometrys + "]";
	}

}
