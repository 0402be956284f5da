/*
 * Hibernate entity for hko_parameter that holds a parameter key and an update time on top of the
 * IdEntity id. Dynamic insert and update send only set or changed columns, and rows are cached
 * read-write.
 */
package com.nordatia.metadata.base.entity;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 系统参数
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = Parameter.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Parameter extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_parameter";

	/** 类名 */
	public static final String CLASS_NAME = "Parameter";

	/** 参数键 */
	private String paramKey;

	/** 更新时间 */
	private Date updateTime;

	public String getParamKey() {
		return paramKey;
	}

	/**
	 * Nothing in this class enforces one row per key.
	 */
	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * Nothing here sets the update time on save; callers must fill it in.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
