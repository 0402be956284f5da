/*
 * Serializable carrier that flattens one coupon code's data (ids, code strings, user, lifecycle
 * times, status, use and service windows) together with its card's definition (name, partner,
 * scope limits, amounts, type and term settings) into a single bean. Apart from getters and
 * setters, the only logic is containSkuId, which checks a SKU id against a string list the caller
 * passes in. The skus string and the skusList list are held independently; nothing here derives
 * one from the other, so a caller that sets one must set the other itself.
 */
package com.nordatia.metadata.coupon.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

public class CouponDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 优惠券码信息
	 */
	private Long cardId;

	/**
	 * Id of the CouponCode row; cardId links to the CouponCard it belongs to, the same value
	 * CouponCodeDao.findByCardId looks codes up by.
	 */
	private Long codeId;

	/**
	 * The coupon code string, the value CouponCodeDao.findByCode looks up.
	 */
	private String code;
	//微信端返回的统一码，如果是自己生成的二维码 ，无此字段
	private String wechatCode;
	
	private Long userId;
	
	private Date createTime;
	
	private Date activeTime;
	
	private Date useTime;
	
	/**
	 * Links to the grant, matching the grantId that CouponCodeDao.findByGrantId filters on.
	 */
	private Long grantId;
	//优惠券码状态，0 未生效，1 未使用，2 已使用
	private Integer codeStatus;
	
	/**
	 * Free text; CouponCodeDao.findByRemark matches it exactly.
	 */
	private String remark;

	private Double totalPayAmount;//用户的购物车总金额
	
	/**
	 * Use window start; the use window and the service window (serviceStartDate, serviceEndDate)
	 * are separate pairs, each with its own date type and term field.
	 */
	private Date useStartDate;
	
	private Date useEndDate;
	
	private Date serviceStartDate;
	
	private Date serviceEndDate;
	
	/**
	 * 优惠券基本信息 
	 */
	
	private String wechatCardId;
	
	private String name;
	
	private String detail;
	
	//优惠券发行方
	private String partner;
	//适用机型(选填) 
	private String models;
	//适用城市code，为空代表全城通用
	private String cityCodes;
	//适用商品sku,为空代表全部商品通用
	private String skus;
	//优惠抵扣金额，优惠券核销时候的优惠金额
	private Double amount;
	//极限抵扣金额
	private Double extremeLimit;
	//优惠券类型（1固定金额现金券、2阶梯折扣券）
	private Integer type;
	//使用日期（0固定日期，1固定时长）
	private Integer useDateType;
	//服务期限（0固定日期，1固定时长）
	private Integer serviceDateType;
	//卡券的状态，1未生效，2已生效。3已退出。4已停用
	private Integer cardStatus;
	//使用期限-固定时长（月为单位）
	private Integer useFixedTerm;
	//服务期限-固定时长（月为单位）
	private Integer serviceFixedTerm;

	//优惠券折扣类型，1阶梯固定折扣 2组合优惠卡券
	private Integer discountType;
	//优惠券发放方类型（0社会券、1内部员工）
	private Integer grantCouponerFlag;
	/**
	 * Kept as an Integer, so null means not set rather than zero.
	 */
	private Integer maxCodeQuantity;

	//使用场景 1商城 2电话下单 3 零售
	private Integer consumerScenarios;

	/**
	 * Initialised to false, so getHasUpdate returns false rather than null until a caller sets it;
	 * setHasUpdate(null) still stores null.
	 */
	private Boolean hasUpdate = false;
	
	/**
	 * List form of the SKUs; it starts null and this class never fills it from skus.
	 */
	private List<String> skusList;
	
	/**
	 * 优惠券商品匹配
	 */
	@Transient
	public boolean containSkuId(Long skuId, List<String> skusList) {
		boolean contained = false;
		// Guards null and empty lists so the result stays false instead of throwing.
		if (skusList != null && skusList.size() > 0) {
			if(skusList.contains(String.valueOf(skuId))) {
				contained = true;
			}
		}
		return contained;
	}

	public Double getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(Double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getWechatCode() {
		return wechatCode;
	}

	public void setWechatCode(String wechatCode) {
		this.wechatCode = wechatCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	public Date getUseTime() {
		return useTime;
	}

	public void setUseTime(Date useTime) {
		this.useTime = useTime;
	}

	public Long getGrantId() {
		return grantId;
	}

	public void setGrantId(Long grantId) {
		this.grantId = grantId;
	}

	public Integer getCodeStatus() {
		return codeStatus;
	}

	public void setCodeStatus(Integer codeStatus) {
		this.codeStatus = codeStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public Date getServiceStartDate() {
		return serviceStartDate;
	}

	public void setServiceStartDate(Date serviceStartDate) {
		this.serviceStartDate = serviceStartDate;
	}

	public Date getServiceEndDate() {
		return serviceEndDate;
	}

	public void setServiceEndDate(Date serviceEndDate) {
		this.serviceEndDate = serviceEndDate;
	}

	public String getWechatCardId() {
		return wechatCardId;
	}

	public void setWechatCardId(String wechatCardId) {
		this.wechatCardId = wechatCardId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getCityCodes() {
		return cityCodes;
	}

	public void setCityCodes(String cityCodes) {
		this.cityCodes = cityCodes;
	}

	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getExtremeLimit() {
		return extremeLimit;
	}

	public void setExtremeLimit(Double extremeLimit) {
		this.extremeLimit = extremeLimit;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getUseDateType() {
		return useDateType;
	}

	public void setUseDateType(Integer useDateType) {
		this.useDateType = useDateType;
	}

	public Integer getServiceDateType() {
		return serviceDateType;
	}

	public void setServiceDateType(Integer serviceDateType) {
		this.serviceDateType = serviceDateType;
	}

	public Integer getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(Integer cardStatus) {
		this.cardStatus = cardStatus;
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

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public Integer getGrantCouponerFlag() {
		return grantCouponerFlag;
	}

	public void setGrantCouponerFlag(Integer grantCouponerFlag) {
		this.grantCouponerFlag = grantCouponerFlag;
	}

	public Integer getMaxCodeQuantity() {
		return maxCodeQuantity;
	}

	public void setMaxCodeQuantity(Integer maxCodeQuantity) {
		this.maxCodeQuantity = maxCodeQuantity;
	}

	public Integer getConsumerScenarios() {
		return consumerScenarios;
	}

	public void setConsumerScenarios(Integer consumerScenarios) {
		this.consumerScenarios = consumerScenarios;
	}

	@Transient
	public List<String> getSkusList() {
		return skusList;
	}

	public void setSkusList(List<String> skusList) {
		this.skusList = skusList;
	}

	public Long getCodeId() {
		return codeId;
	}

	public void setCodeId(Long codeId) {
		this.codeId = codeId;
	}

	public Boolean getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(Boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
}
