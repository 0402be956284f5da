/*
 * JPA entity for one subscription row in hko_product_subscription_record. It links the order, the
 * rule, the SKU and the user, and holds the delivery cycle, the planned number of deliveries, the
 * delivered and refunded counters, the first delivery date, the contact and address, and audit
 * fields. @DynamicInsert and @DynamicUpdate make Hibernate write only set or changed columns, and
 * READ_WRITE puts rows in the second-level cache. The service tests move status from 0 to 10 on
 * confirmation and to 30 on cancellation. The plan list is not a column; services fill it after
 * loading.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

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
 * 商品订阅记录
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductSubscriptionRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSubscriptionRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_subscription_record";
	public static final String CLASS_NAME = "ProductSubscriptionRecord";

	private Long productOrderId;//商品订单Id
	private Long ruleId;//规则Id
	private Long skuId;//SKU Id
	private String productName;//商品名称
	private Long userId;//用户Id
	/**
	 * Sets the step between plans: with unit 3 and number 1, a start of 2024-01-10 gives plans on
	 * the 10th of January, February and March.
	 */
	private Integer circleUnit;//周期单位:1天，2周，3月
	/**
	 * The mapped property name comes from the getCricleNum/setCricleNum pair, so changing that
	 * spelling changes the mapping. The rule entity spells its field circleNum.
	 */
	private Integer cricleNum;//周期数
	/**
	 * Number of plans made on confirmation: a count of 3 gives three plans.
	 */
	private Integer count;//次数
	/**
	 * updateDeliverCount raises this by one per call, for example from 0 to 1.
	 */
	private Integer deliverCount;//已投递次数
	/**
	 * refundPlan raises this by one for each refunded plan.
	 */
	private Integer refundCount;//已退款次数
	/**
	 * Date of the first plan; later plans step forward from it by the cycle.
	 */
	private Date startTime;//首次投递时间
	/**
	 * 0 means waiting for confirmation; only status 0 lets confirmation create plans.
	 */
	private Integer status;//状态
	private String contactName;//联系人
	private String contactPhone;//联系电话
	private String province;
	private String city;
	private String district;
	private String street;
	private String address;//地址
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;
	private List<ProductSubscriptionPlan> productSubscriptionPlans;//计划单

	public Long getProductOrderId() {
		return productOrderId;
	}

	public void setProductOrderId(Long productOrderId) {
		this.productOrderId = productOrderId;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getCircleUnit() {
		return circleUnit;
	}

	public void setCircleUnit(Integer circleUnit) {
		this.circleUnit = circleUnit;
	}

	public Integer getCricleNum() {
		return cricleNum;
	}

	public void setCricleNum(Integer cricleNum) {
		this.cricleNum = cricleNum;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getDeliverCount() {
		return deliverCount;
	}

	public void setDeliverCount(Integer deliverCount) {
		this.deliverCount = deliverCount;
	}

	public Integer getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(Integer refundCount) {
		this.refundCount = refundCount;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@Transient
	public List<ProductSubscriptionPlan> getProductSubscriptionPlans() {
		return productSubscriptionPlans;
	}

	public void setProductSubscriptionPlans(List<ProductSubscriptionPlan> productSubscriptionPlans) {
		this.productSubscriptionPlans = productSubscriptionPlans;
	}
}
