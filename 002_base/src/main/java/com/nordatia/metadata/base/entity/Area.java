/*
 * Hibernate entity for hko_area rows. Each row holds an area id, a name, a parent area id and a
 * range choice string, alongside the id inherited from IdEntity. Dynamic insert and update put
 * only set or changed columns into the SQL, and rows are cached read-write.
 */
package com.nordatia.metadata.base.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 区域
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = Area.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Area extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_area";

	/** 类名 */
	public static final String CLASS_NAME = "Area";

	/** 区域id */
	private Long areaId;

	/** 名称 */
	private String name;

	/** 上级区域id */
	private Long parentAreaId;

	/** 范围选择 */
	private String rangeChoice;

	public Long getAreaId() {
		return areaId;
	}

	/**
	 * areaId is a separate field from the primary key inherited from IdEntity, and parentAreaId
	 * holds values of this kind.
	 */
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getParentAreaId() {
		return parentAreaId;
	}

	public void setParentAreaId(Long parentAreaId) {
		this.parentAreaId = parentAreaId;
	}

	public String getRangeChoice() {
		return rangeChoice;
	}

	public void setRangeChoice(String rangeChoice) {
		this.rangeChoice = rangeChoice;
	}

}
