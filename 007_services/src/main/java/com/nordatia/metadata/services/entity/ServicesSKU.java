/*
 * Maps one sellable SKU of a service: its encoded property pairs in ID form and text form, a
 * price, and one or more storage IDs. getStorageIdList turns the comma-joined storageIds into a
 * list, or uses the single storageId when storageIds is blank. getTransitionPropertiesStr turns
 * the escape tokens in propertiesStr back into ':' and ';'. The value list and the ServicesInfo
 * link are transient and hold only what a caller sets.
 */
package com.nordatia.metadata.services.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.IdEntity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 服务SKU entity
 */
@Entity
@Table(name = "hko_services_sku")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesSKU extends IdEntity {
	private static final long serialVersionUID = -2759499057431327524L;

	public static final String TABLE_NAME = "hko_services_sku";

	public static final String CLASS_NAME = "ServicesSKU";

	/**
	 * SEPARATOR_C joins a property to its value and SEPARATOR_S splits pairs, as in the property
	 * formats below. The _EC tokens are what getTransitionPropertiesStr turns back into these two
	 * strings.
	 */
	public static String SEPARATOR_C = ":";

	public static String SEPARATOR_S = ";";
	
	// 转义字符
	public static String SEPARATOR_C_EC = "#cln#";
	
	public static String SEPARATOR_S_EC = "#scln#";
	
	public static String SEPARATOR_D = ",";

	/**
	 * 服务ID
	 */
	private Long servicesId;

	/**
	 * 属性（格式：23:34;15:33）
	 */
	private String properties;

	/**
	 * 属性（格式：美国:纽约;2014:冬季）
	 */
	private String propertiesStr;

	/**
	 * 单价
	 */
	private Double price;

	/**
	 * 服务库存ID
	 */
	private Long storageId;
	
	/**
	 * 服务库存ID字符串
	 */
	private String storageIds;
	
	/**
	 * 服务简介
	 */
	private String explication;

	/**
	 * 备注
	 */
	private String remark;

	// 属性值列表
	private List<ServicesPropertyValue> propValueList = Lists.newArrayList();

	// 服务
	private ServicesInfo servicesInfo;

	@Transient
	public List<Long> getStorageIdList() {
		// Storage IDs "12,15" give [12, 15]. When storageIds is blank, the list holds storageId
		// alone, which is null if it was never set. A non-numeric piece, such as the empty middle
		// of "12,,15", throws NumberFormatException.
		List<Long> list = Lists.newArrayList();
		if (StringUtils.isNotBlank(storageIds)) {
			String[] idStrs = storageIds.split(SEPARATOR_D);
			for(String idStr : idStrs){
				list.add(Long.parseLong(idStr));
			}
		}else {
			list.add(storageId);
		}
		return list;
	}
	
	public String getStorageIds() {
		return storageIds;
	}

	public void setStorageIds(String storageIds) {
		this.storageIds = storageIds;
	}

	public String getExplication() {
		return explication;
	}

	public void setExplication(String explication) {
		this.explication = explication;
	}

	public Long getServicesId() {
		return servicesId;
	}

	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getPropertiesStr() {
		return propertiesStr;
	}

	public void setPropertiesStr(String propertiesStr) {
		this.propertiesStr = propertiesStr;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Long getStorageId() {
		return storageId;
	}

	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Transient
	public String getTransitionPropertiesStr() {
		// Colon tokens are restored first, then semicolon tokens. A null propertiesStr throws
		// NullPointerException.
		return propertiesStr.replace(SEPARATOR_C_EC, SEPARATOR_C).replace(SEPARATOR_S_EC, SEPARATOR_S);
	}
	
	@Transient
	public List<ServicesPropertyValue> getPropValueList() {
		return propValueList;
	}

	public void setPropValueList(List<ServicesPropertyValue> propValueList) {
		this.propValueList = propValueList;
	}

	@Transient
	public ServicesInfo getServicesInfo() {
		return servicesInfo;
	}

	public void setServicesInfo(ServicesInfo servicesInfo) {
		this.servicesInfo = servicesInfo;
	}

	@Override
	public String toString() {
		// Leaves out id and storageIds, and calls toString on the value list and on ServicesInfo.
		return "ServicesSKU [servicesId=" + servicesId + ", properties="
				+ properties + ", propertiesStr=" + propertiesStr + ", price="
				+ price + ", storageId=" + storageId + ", explication="
				+ explication + ", remark=" + remark + ", propValueList="
				+ propValueList + ", servicesInfo=" + servicesInfo + "]";
	}

}
