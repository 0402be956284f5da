/*
 * Maps one price entry of a group purchase rule to hko_group_purchase_price_rule. For the rule in
 * ruleId, it sets a group price that holds between startTime and endTime, optionally narrowed to
 * models and to comma-separated city codes. Hibernate inserts non-null columns, updates changed
 * ones and caches rows read-write. getLimitCityList splits cityCodes on SPLIT_SIGN and is
 * @Transient, so it is not mapped.
 */
package com.nordatia.metadata.coupon.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 拼团价格规则
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = GroupPurchasePriceRule.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupPurchasePriceRule extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_group_purchase_price_rule";

	/** 类名  */
	public static final String CLASS_NAME = "GroupPurchasePriceRule";

	/** 分隔符 */
	public static final String SPLIT_SIGN = ",";

	/** 拼团规则ID */
	private Long ruleId;

	/** 模型 */
	private String models;

	/** 限制城市(多个，用 "," 分开) */
	private String cityCodes;

	/** 开始时间 */
	private Date startTime;

	/** 结束时间 */
	private Date endTime;

	/** 拼团价格 */
	private Double price;

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		// models is stored and returned as one string; unlike cityCodes, no list view splits it.
		this.models = models;
	}

	public String getCityCodes() {
		return cityCodes;
	}

	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	/**
	 * 限制城市列表
	 * @return List<String>
	 */
	@Transient
	public List<String> getLimitCityList() {
		// StringUtils.split drops empty tokens and does not trim, so "a,,b" gives [a, b]. Null or
		// blank cityCodes give null, not an empty list, and the list from Arrays.asList is
		// fixed-size.
		if (StringUtils.isNotBlank(cityCodes)) {
			return Arrays.asList(StringUtils.split(cityCodes, SPLIT_SIGN));
		} else {
			return null;
		}
	}
}
