/*
 * Maps an activity discount to hko_coupon_activity. Hibernate inserts non-null columns, updates
 * changed ones and caches rows read-write. An activity is limited to comma-separated city codes
 * and models, a use date range, a total quantity with a used counter and a per-person count, where
 * -1 means no limit for either count. discountType picks how amount applies: as an amount taken
 * off, or as the final price. getCityCodeList and getModelList split the stored strings on
 * SPLIT_SIGN and carry @Transient, so they are not mapped as columns.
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
 * 活动优惠: a discount for service orders that is not tied to a code.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CouponActivity.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CouponActivity extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_coupon_activity";

	/** 类名  */
	public static final String CLASS_NAME = "CouponActivity";

	/** 正常 */
	public static final Integer STATUS_NORMAL = 0;

	/** 服务类 */
	public static final Integer TYPE_SERVICE = 0;

	/** 商品类 */
	public static final Integer TYPE_PRODUCT = 1;

	/** 抵扣规则 立减 */
	public static final Integer DISCOUNT_TYPE_MINUS = 0;

	/** 抵扣规则 直接到手价 */
	public static final Integer DISCOUNT_TYPE_FINAL = 1;

	/** 分隔符 */
	public static final String SPLIT_SIGN = ",";

	/** 活动名称 */
	private String name;

	/** 状态 */
	private Integer status;

	/** 分类 */
	private Integer type;

	/** 适用城市(多个，用 "," 分开) */
	private String cityCodes;

	/** 适用模型(多个，用 "," 分开) */
	private String models;

	/** 使用开始日期 */
	private Date useStartDate;

	/** 使用结束日期 */
	private Date useEndDate;

	/** 总数量, -1 不限 */
	private Integer quantity;

	/** 已使用数量 */
	private Integer used;

	/** 每人可用次数, -1 不限 */
	private Integer perQuantity;

	/** 抵扣规则 */
	private Integer discountType;

	/** 立减金额或到手价 */
	private Double amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getCityCodes() {
		return cityCodes;
	}

	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public Date getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(Date useStartDate) {
		this.useStartDate = useStartDate;
	}

	public Date getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(Date useEndDate) {
		this.useEndDate = useEndDate;
	}

	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * used is a plain counter; nothing in this class increments it or compares it with quantity.
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getUsed() {
		return used;
	}

	public void setUsed(Integer used) {
		this.used = used;
	}

	public Integer getPerQuantity() {
		return perQuantity;
	}

	public void setPerQuantity(Integer perQuantity) {
		this.perQuantity = perQuantity;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public Double getAmount() {
		return amount;
	}

	/**
	 * Per the field comment, this is the amount taken off under DISCOUNT_TYPE_MINUS and the price
	 * paid under DISCOUNT_TYPE_FINAL.
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * 适用城市列表
	 * @return List<String>
	 */
	@Transient
	public List<String> getCityCodeList() {
		// StringUtils.split drops empty tokens but does not trim, so "a,,b" gives [a, b] and "a,
		// b" gives [a, " b"]. Null, empty or blank cityCodes return null, not an empty list. The
		// list from Arrays.asList is fixed-size, so add or remove throw.
		if (StringUtils.isNotBlank(cityCodes)) {
			return Arrays.asList(StringUtils.split(cityCodes, SPLIT_SIGN));
		} else {
			return null;
		}
	}

	/**
	 * 适用模型列表
	 * @return List<String>
	 */
	@Transient
	public List<String> getModelList() {
		// Splits models by the same rules: blank gives null, empty tokens are dropped and the list
		// is fixed-size.
		if (StringUtils.isNotBlank(models)) {
			return Arrays.asList(StringUtils.split(models, SPLIT_SIGN));
		} else {
			return null;
		}
	}
}
