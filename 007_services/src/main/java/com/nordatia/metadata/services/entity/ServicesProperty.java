/*
 * Maps one user-input property of a service to a database row: a name, an input mode, an order, a
 * status, the owning service ID and a type code that picks district, time or sale. Its value rows
 * come through an eager one-to-many collection. The three boolean helpers compare the type code
 * against the static TYPE constants. The separator constants give the strings that join an ID to
 * its value and split properties, plus escaped forms of both.
 */
package com.nordatia.metadata.services.entity;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.IdEntity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务用户输入属性 entity
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_property")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesProperty extends IdEntity {
	private static final long serialVersionUID = 6470404424249896057L;

	public static final String TABLE_NAME = "hko_services_property";

	public static final String CLASS_NAME = "ServicesProperty";

	/**
	 * These plain and escaped separators hold the same strings as SEPARATOR_C, SEPARATOR_S and
	 * their escaped forms in ServicesSKU.
	 */
	public static String REGEX_ID_NV = ":";// id与属性值的分隔符

	public static String REGEX_ID_PROP = ";";// 属性之间分隔符

	public static String REGEX_STR_NV = "#cln#";// id与属性值的分隔符(用于数据转义)

	public static String REGEX_STR_PROP = "#scln#";// 属性之间分隔符(用于数据转义)

	// 区域属性
	public static int TYPE_DISTRICT = 0;

	// 时间属性
	public static int TYPE_TIME = 1;

	// 销售属性
	public static int TYPE_SALE = 2;

	/**
	 * 服务属性名称
	 */
	private String name;

	/**
	 * 属性输入方式
	 */
	private Integer inputType;

	/**
	 * 顺序
	 */
	private Integer position;

	/**
	 * 类型（区域属性、时间属性或销售属性）
	 */
	private Integer type;

	/**
	 * 状态（启用停用）
	 */
	private Integer status = 0;

	/**
	 * 服务ID
	 */
	private long servicesId;

	// 属性的属性值列表
	private List<ServicesPropertyValue> propertyValueList = Lists.newArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getInputType() {
		return inputType;
	}

	public void setInputType(Integer inputType) {
		this.inputType = inputType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public long getServicesId() {
		return servicesId;
	}

	public void setServicesId(long servicesId) {
		this.servicesId = servicesId;
	}

	/**
	 * Loaded eagerly with the property and matched through the servicesProperty field of each
	 * value. Cascade ALL carries saves and deletes on to the values. Jackson leaves this list out
	 * when writing JSON, which keeps the link between value and property from looping. The initial
	 * empty list means the getter returns null only after null is passed to the setter.
	 */
	@OneToMany(mappedBy = "servicesProperty", fetch = FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	@Cascade({ CascadeType.ALL })
	@JsonBackReference
	public List<ServicesPropertyValue> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(
			List<ServicesPropertyValue> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}

	@Transient
	public Boolean isDistrictProp() {
		// The Integer type is unboxed for the compare, so a null type throws NullPointerException
		// here and in the two helpers below. For example, type 1 gives false here and true from
		// isTimeProp.
		return (type == TYPE_DISTRICT);
	}

	@Transient
	public Boolean isTimeProp() {
		return (type == TYPE_TIME);
	}

	@Transient
	public Boolean isSaleProp() {
		return (type == TYPE_SALE);
	}

}
