/*
 * Mapped superclass adding nothing beyond IdEntity's generated id.
 */
package com.nordatia.base.entity.common;

import javax.persistence.MappedSuperclass;

/**
 * 简单实体基类: 自增主键 id
 */
@MappedSuperclass
public abstract class SimpleBaseEntity extends IdEntity {

	private static final long serialVersionUID = 1L;
}
