/*
 * Hibernate entity for one rights card row in the hko_coupon_card table, with READ_WRITE
 * second-level caching and dynamic insert and update, so Hibernate writes only non-null columns on
 * insert and only changed columns on update. The Integer constants list the codes meant for type,
 * status, discount rule, use and service date modes, and consumer scenario, but the setters accept
 * any Integer. Applicable models, city codes and SKUs are each stored as one comma-joined string.
 * The transient list getters split those strings on demand for the card service's matching checks.
 */
package com.nordatia.metadata.coupon.entity;

import com.alibaba.fastjson.annotation.JSONField;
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
 * @description : 字段信息描述
 * [type]: 权益卡分类
 * 		Integer TYPE_SERVICE = 0;//服务消费类权益卡
 *		Integer TYPE_PRODUCT = 1;//现金支付抵扣
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CouponCard.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CouponCard extends IdEntity {

	/**
	 * Changing this value stops instances serialized with the old value from deserializing.
	 */
	private static final long serialVersionUID = 4710539384797152802L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_coupon_card";

	/** 类名  */
	public static final String CLASS_NAME = "CouponCard";

	/** 服务消费类权益卡  */
	public static final Integer TYPE_SERVICE = 0;

	/** 现金支付抵扣 */
	public static final Integer TYPE_PRODUCT = 1;

	/** 正常活动 */
	public static final Integer STATUS_NORMAL = 0;
	
	/** 失效 */
	public static final Integer STATUS_EXPIRED = 1;
	
	/** 未审核 */
	public static final Integer STATUS_Not_AUDIT = 2;
	
	/** 未提交 */
	public static final Integer STATUS_Not_NORMAL = 3;
	
	/** 分隔符 */
	public static final String SPLIT_SIGN = ",";
	
	/** 抵扣规则 立减 */
	public static final Integer DISCOUNT_TYPE_MINUS = 0;
	
	/** 抵扣规则 直接到手价 */
	public static final Integer DISCOUNT_TYPE_FINAL = 1;
	
	/** 固定时间段  */
	public static final Integer USEDATE_TYPE_FIEXEDRANGE = 0;
	
	/** 领取后生效 */
	public static final Integer USEDATE_TYPE_DYNAMIC = 1;
	
	/** 固定时间段  */
	public static final Integer SERVICEDATE_TYPE_FIEXEDRANGE = 0;
	
	/** 领取后生效  */
	public static final Integer SERVICEDATE_TYPE_DYNAMIC = 1;
	
	/** 单品类适用权益卡 */
	public static final Integer CONSUMER_SCENARIOS_SINGLE = 0;
	
	/** 全部商品类适用权益卡  ，不区分sku */
	public static final Integer CONSUMER_SCENARIOS_ALL = 1;
	
	/**
	 * 	消费场景
	 */
	private Integer consumerScenarios;
	
	/**
	 * 现金极限值
	 */
	private Double extremeLimit;
	/**
	 * 微信权益卡券ID
	 */
	private String wechatCardId;
	/**
	 * 抵扣规则：立减 或者直接到手价
	 */
	private Integer discountType;
	/**
	 * 券名称
	 */
	private String name;
	
	/**
	 * 合作伙伴
	 */
	private String partner;
	
	/**
	 * 适用车型(多个车型，用 "," 分开)
	 */
	private String models;

	/**
	 * 适用城市ID(多个，用 "," 分开)
	 */
	private String cityCodes;
	
	/**
	 * 适用SKU(多个，用 "," 分开)
	 */
	private String skus;
	
	/**
	 * 
	 * [如果是服务消费类权益卡，则是抵扣金额; 如果是现金支付抵扣类权益卡，则是抵扣额度]
	 */
	private Double amount;
	
	/**
	 * 使用说明
	 */
	private String detail;
	
	/**
	 * 权益卡分类
	 */
	private Integer type;
	
	/**
	 * 领取后使用期类型
	 */
	private Integer useDateType;
	
	
	/**
	 * 领取后服务期类型
	 */
	private Integer serviceDateType;
	
	/**
	 * 权益卡状态
	 */
	private Integer status;
	
	/**
	 * 领取后使用期（一旦领取-指领到卡之后，领取则表明同时领取了一个自动启用的服务期）
	 */
	private Integer useFixedTerm;
	
	/**
	 * 领取后服务期（一旦领取-指领到卡之后，领取则表明同时领取了一个自动启用的服务期）
	 */
	private Integer serviceFixedTerm;
	
	/**
	 * 使用开始日期
	 */
	private Date useStartDate;
	
	/**
	 * 使用结束日期
	 */
	private Date useEndDate;
	
	/** 服务开始日期(即行驶认证日期) */
	private Date serviceStartDate;
	
	/** 服务结束日期 */
	private Date serviceEndDate;
	
	/** 用于是否授权-是否生效 */
	private Integer grantCouponerFlag;
	
	/** 单个兑换或领取人可兑换/领取的最大数量 */
	private Integer maxCodeQuantity;
	
	/**
	 * Meant to hold CONSUMER_SCENARIOS_SINGLE (0) or CONSUMER_SCENARIOS_ALL (1). The card service
	 * loads product cards by this value: SINGLE cards go through SKU matching and ALL cards are
	 * returned with no SKU filter.
	 */
	public Integer getConsumerScenarios() {
		return consumerScenarios;
	}
	
	public void setConsumerScenarios(Integer consumerScenarios) {
		this.consumerScenarios = consumerScenarios;
	}
	
	public Double getExtremeLimit() {
		return extremeLimit;
	}

	public void setExtremeLimit(Double extremeLimit) {
		this.extremeLimit = extremeLimit;
	}
	
	/**  单个兑换或领取人可兑换/领取的最大数量  */
	public Integer getMaxCodeQuantity() {
		return maxCodeQuantity;
	}

	public void setMaxCodeQuantity(Integer maxCodeQuantity) {
		this.maxCodeQuantity = maxCodeQuantity;
	}

	public  String getWechatCardId() {
		return wechatCardId;
	}
	
	public void setWechatCardId(String wechatCardId) {
		this.wechatCardId = wechatCardId;
	}
	
	/**
	 * Meant to hold DISCOUNT_TYPE_MINUS (0) or DISCOUNT_TYPE_FINAL (1); nothing in this class
	 * checks the value.
	 */
	public  Integer getDiscountType() {
		return discountType;
	}
	
	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}
	
	public  String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public  String getPartner() {
		return partner;
	}
	
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	/**
	 * Returns the raw comma-joined string; getModelList gives the split values.
	 */
	public  String getModels() {
		return models;
	}
	
	public void setModels(String models) {
		this.models = models;
	}
	
	public  String getCityCodes() {
		return cityCodes;
	}
	
	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}
	
	public  String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	/**
	 * fastjson writes this date as yyyy-MM-dd, so its time part is left out of JSON output. The
	 * other three date getters carry the same format.
	 */
	@JSONField(format = "yyyy-MM-dd")
	public Date getServiceStartDate() {
		return serviceStartDate;
	}

	public void setServiceStartDate(Date serviceStartDate) {
		this.serviceStartDate = serviceStartDate;
	}

	@JSONField(format = "yyyy-MM-dd")
	public Date getServiceEndDate() {
		return serviceEndDate;
	}

	public void setServiceEndDate(Date serviceEndDate) {
		this.serviceEndDate = serviceEndDate;
	}

	/**
	 * 
	[如果是服务消费类权益卡，则是抵扣金额; 如果是现金支付抵扣类权益卡，则是抵扣额度]
	 */
	public Double getAmount() {
		return amount;
	}
	
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	
	/**
	 * Meant to hold TYPE_SERVICE (0) or TYPE_PRODUCT (1). The card service accepts only
	 * service-type cards in isApplyTo.
	 */
	public  Integer getType() {
		return type;
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
	
	/**
	 * Status codes run from 0 to 3 (normal, expired, not audited, not submitted). The card
	 * service's product finders load only STATUS_NORMAL cards.
	 */
	public  Integer getStatus() {
		return status;
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	@JSONField(format = "yyyy-MM-dd")
	public Date getUseStartDate() {
		return useStartDate;
	}
	
	public void setUseStartDate(Date validStartDate) {
		// The parameter is named validStartDate, but it writes useStartDate; the end-date setter
		// below works the same way.
		this.useStartDate = validStartDate;
	}
	
	@JSONField(format = "yyyy-MM-dd")
	public Date getUseEndDate() {
		return useEndDate;
	}
	
	public void setUseEndDate(Date validEndDate) {
		this.useEndDate = validEndDate;
	}

	/**
	 * 获取  适用车型(多个车型，用 "," 分开)	 信息  
	 * @return List<String>
	 */
	@Transient
	public List<String> getModelList() {
		// A null or blank string yields null, not an empty list, so callers must check before
		// iterating. isApplyTo in the card service tests the raw field with isNotBlank first.
		if (StringUtils.isNotBlank(models)) {
			// StringUtils.split drops empty tokens, so "A,,B," gives [A, B], but it keeps spaces,
			// so "A, B" gives "A" and " B". The list comes from Arrays.asList, so it is fixed
			// size, and add or remove throws UnsupportedOperationException.
			return Arrays.asList(StringUtils.split(models, SPLIT_SIGN));
		} else {
			return null;
		}
	}
	
	/**
	 * 获取  适用城市ID(多个，用 "," 分开)	 信息  
	 * @return List<String>
	 */
	@Transient
	public List<String> getCityCodeList() {
		// Same splitting rule and the same null-on-blank result as getModelList, applied to
		// cityCodes.
		if (StringUtils.isNotBlank(cityCodes)) {
			return Arrays.asList(StringUtils.split(cityCodes, SPLIT_SIGN));
		} else {
			return null;
		}
	}
	
	/**
	 * 获取  适用SKU(多个，用 "," 分开)	 信息  
	 * @return List<String>
	 */
	@Transient
	public List<String> getSkusList() {
		// Same rules again, applied to skus; a null return here reaches any caller that iterates
		// without a blank check.
		if (StringUtils.isNotBlank(skus)) {
			return Arrays.asList(StringUtils.split(skus, SPLIT_SIGN));
		} else {
			return null;
		}
	}
	
	/**
	 * Meant to hold USEDATE_TYPE_FIEXEDRANGE (0) or USEDATE_TYPE_DYNAMIC (1); the constants'
	 * comments tie 0 to a fixed date range and 1 to taking effect after the card is received.
	 */
	public Integer getUseDateType() {
		return useDateType;
	}

	public void setUseDateType(Integer useDateType) {
		this.useDateType = useDateType;
	}

	public Integer getUseFixedTerm() {
		return useFixedTerm;
	}

	public void setUseFixedTerm(Integer useFixedTerm) {
		this.useFixedTerm = useFixedTerm;
	}

	public Integer getServiceFixedTerm() {
		return serviceFixedTerm;
	}

	public void setServiceFixedTerm(Integer serviceFixedTerm) {
		this.serviceFixedTerm = serviceFixedTerm;
	}

	/**
	 * Meant to hold SERVICEDATE_TYPE_FIEXEDRANGE (0) or SERVICEDATE_TYPE_DYNAMIC (1), with the
	 * same meanings as the use date type.
	 */
	public Integer getServiceDateType() {
		return serviceDateType;
	}

	public void setServiceDateType(Integer serviceDateType) {
		this.serviceDateType = serviceDateType;
	}

	/**
	 * Returns the raw comma-joined SKU string; getSkusList gives the split values.
	 */
	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
	}

	public Integer getGrantCouponerFlag() {
		return grantCouponerFlag;
	}

	public void setGrantCouponerFlag(Integer grantCouponerFlag) {
		this.grantCouponerFlag = grantCouponerFlag;
	}
}
