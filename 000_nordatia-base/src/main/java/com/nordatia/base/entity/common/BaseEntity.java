/*
 * Mapped superclass that adds a version number plus creation and last-modification time and author
 * to the generated id, so subclasses inherit these columns without a table of their own. Fields
 * are protected so subclasses can read them directly; this class only holds the values and never
 * sets them itself.
 */
package com.nordatia.base.entity.common;

import java.util.Date;

import javax.persistence.MappedSuperclass;

/**
 * 实体基类: 版本号及创建/修改记录
 */
@MappedSuperclass
public abstract class BaseEntity extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 版本号 */
	protected Integer version;

	/** 创建时间 */
	protected Date createTime;

	/** 创建人 */
	protected String createBy;

	/** 最后修改时间 */
	protected Date lastModifyTime;

	/** 最后修改人 */
	protected String lastModifyBy;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyBy() {
		return lastModifyBy;
	}

	public void setLastModifyBy(String lastModifyBy) {
		this.lastModifyBy = lastModifyBy;
	}
}
