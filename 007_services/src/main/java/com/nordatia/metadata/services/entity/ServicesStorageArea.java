/*
 * Maps one slice of a service storage assigned to a staff member: an outer ID, an outline string,
 * a busy state, three dates and a status. Alongside the stored columns it carries polygonList, a
 * transient list of java.awt.Polygon that starts empty. This class never builds that list from
 * geometrys, so a caller must fill it before any containment check.
 */
package com.nordatia.metadata.services.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.IdEntity;

import java.awt.Polygon;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务库存划片 entity
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_storage_area")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesStorageArea extends IdEntity {

	private static final long serialVersionUID = -4684660879621148651L;

	public static final String TABLE_NAME = "hko_services_storage_area";

	public static final String CLASS_NAME = "ServicesStorageArea";
	
	// 服务ID
	private Long servicesId;
	
	// 服务库存ID
	private Long storageId;
	
	// 对应的员工ID
	private Long staffId;
	
	// 外部ID
	private Long outerId;

	/**
	 * 轮廓范围，由多个模块组成
	 */
	private String geometrys;

	// 忙碌状态
	private String freeState;

	// 开始时间
	private Date startDate;

	// 创建时间
	private Date createTime;

	// 修改时间
	private Date modifiedTime;
	
	// 状态
	private Integer status;

	public List<Polygon> polygonList = Lists.newArrayList();
	
	public Long getServicesId() {
		return servicesId;
	}
	
	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}
	
	public Long getStorageId() {
		return storageId;
	}
	
	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}
	
	public Long getStaffId() {
		return staffId;
	}
	
	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}
	
	public Long getOuterId() {
		return outerId;
	}
	
	public void setOuterId(Long outerId) {
		this.outerId = outerId;
	}

	public String getGeometrys() {
		return geometrys;
	}
	
	public void setGeometrys(String geometrys) {
		this.geometrys = geometrys;
	}
	
	public String getFreeState() {
		return freeState;
	}
	
	public void setFreeState(String freeState) {
		this.freeState = freeState;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public Date getModifiedTime() {
		return modifiedTime;
	}
	
	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	
	public Integer getStatus() {
		return status;
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	@Transient
	public List<Polygon> getPolygonList() {
		return polygonList;
	}

	public void setPolygonList(List<Polygon> polygonList) {
		this.polygonList = polygonList;
	}

	@Override
	public String toString() {
		// Prints every stored field, including the full outline string, but leaves out
		// polygonList.
		return "ServicesStorageArea [id=" + id + ",servicesId=" + servicesId + ",storageId=" + storageId
				+ ",staffId=" + staffId + ",outerId=" + outerId + ",geometrys=" + geometrys + ",freeState=" + freeState + ",startDate=" + startDate
				+ ",createTime=" + createTime + ",modifiedTime=" + modifiedTime + ",status=" + status + "]";
	}

}
