/*
 * Maps one row of hko_city: a city code and name, its area id, an open status, a sort position and
 * two grouping fields, with dynamic insert/update SQL and read-write second-level caching. Status
 * values are matched against the Integer constants declared here.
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
 * 城市
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = City.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class City extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_city";

	/** 类名 */
	public static final String CLASS_NAME = "City";

	/** 关闭 */
	public static final Integer STATUS_CLOSE = 0;

	/** 开通 */
	public static final Integer STATUS_OPEN = 1;

	/** 即将开通 */
	public static final Integer STATUS_WILL_OPEN = 2;

	/** 直营城市 */
	public static final int CITYBELONGING_DIRECT = 1;

	/** 城市code */
	private String cityCode;

	/** 城市名称 */
	private String cityName;

	/** 城市对应的区域id */
	private Long cityAreaId;

	/** 状态 */
	private Integer status;

	/** 排序 */
	private Integer position;

	/** 所属大区 */
	private Integer cityBelongArea;

	/** 城市归属(直营等) */
	private Integer cityBelonging;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Long getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(Long cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	/**
	 * Compare with STATUS_CLOSE, STATUS_OPEN or STATUS_WILL_OPEN using equals, which returns false
	 * rather than throwing when status is null.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getCityBelongArea() {
		return cityBelongArea;
	}

	public void setCityBelongArea(Integer cityBelongArea) {
		this.cityBelongArea = cityBelongArea;
	}

	/**
	 * CITYBELONGING_DIRECT is a primitive int, so comparing it with == to this Integer unboxes the
	 * field and throws NullPointerException when it is null.
	 */
	public Integer getCityBelonging() {
		return cityBelonging;
	}

	public void setCityBelonging(Integer cityBelonging) {
		this.cityBelonging = cityBelonging;
	}

}
