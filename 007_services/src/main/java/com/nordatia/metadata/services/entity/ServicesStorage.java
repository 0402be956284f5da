/*
 * Maps a service storage row: a name, a quantity, a remark, the owning service ID, settings for
 * syncing to a third party, a disable cron string, a relation flag and a range ID. Unlike the
 * other entities in this package, it extends SimpleBaseEntity and declares no DynamicInsert or
 * DynamicUpdate.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.SimpleBaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 服务库存 entity
 */
@Entity
@Table(name = "hko_services_storage")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesStorage extends SimpleBaseEntity {

	private static final long serialVersionUID = 5886091625315999139L;

	public static final String TABLE_NAME = "hko_services_storage";

	public static final String CLASS_NAME = "ServicesStorage";

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 数量
	 */
	private Integer number;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 服务ID
	 */
	private Long servicesId;

	// 同步到第三方的标志
	private String hksSign;

	// 同步到第三方时,剩余数量保留
	private Integer hksRetain;

	// 禁用定时
	private String disableCron;

	// 是不是关联状态
	private Boolean relate;
	
	/**
	 * 服务范围ID
	 */
	private Long rangeId;

	// 服务范围
	private ServicesRange range;

	/**
	 * Only rangeId is stored. This ServicesRange object is transient and stays null unless a
	 * caller sets it, and nothing in this class keeps it in step with rangeId.
	 */
	@Transient
	public ServicesRange getRange() {
		return range;
	}

	public void setRange(ServicesRange range) {
		this.range = range;
	}

	public Long getRangeId() {
		return rangeId;
	}
	public void setRangeId(Long rangeId) {
		this.rangeId = rangeId;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getServicesId() {
		return servicesId;
	}

	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}

	public String getHksSign() {
		return hksSign;
	}

	public void setHksSign(String hksSign) {
		this.hksSign = hksSign;
	}

	public Integer getHksRetain() {
		return hksRetain;
	}

	public void setHksRetain(Integer hksRetain) {
		this.hksRetain = hksRetain;
	}

	public String getDisableCron() {
		return disableCron;
	}

	public void setDisableCron(String disableCron) {
		this.disableCron = disableCron;
	}

	/**
	 * The Boolean is boxed, so relate can be null as well as true or false, and a caller must
	 * check for null before unboxing.
	 */
	public Boolean getRelate() {
		return relate;
	}

	public void setRelate(Boolean relate) {
		this.relate = relate;
	}

	@Override
	public String toString() {
		// Omits rangeId and range, so two rows that differ only in range print alike.
		return "ServicesStorage [id=" + id + ", name=" + name + ", number="
				+ number + ", remark=" + remark + ", servicesId=" + servicesId
				+ ", hksSign=" + hksSign + ", hksRetain=" + hksRetain
				+ ", disableCron=" + disableCron + ", relate=" + relate + "]";
	}

}
