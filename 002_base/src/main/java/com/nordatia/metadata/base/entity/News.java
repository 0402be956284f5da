/*
 * Hibernate entity mapped to hko_news that declares no columns beyond those of IdEntity. It is
 * cached read-write, and dynamic insert and update leave unset or unchanged columns out of the
 * SQL.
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
 * 新闻
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = News.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class News extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_news";

	/** 类名 */
	public static final String CLASS_NAME = "News";

}
