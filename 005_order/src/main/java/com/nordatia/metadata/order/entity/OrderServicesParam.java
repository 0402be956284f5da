/*
 * Holds the parameters of an order for a service: sku and quantity, points, combo record, service
 * time, and location both as an id and as a UserLocation. It also holds storage, the ids of the
 * price source, coupon data, third-party price and discount values, and a group-purchase price.
 * Values live in private fields reached through plain getters and setters that store whatever is
 * passed, with no validation. Every field starts null except orderSource, which is set to 0, and
 * the primitive type, which defaults to 0.
 */
package com.nordatia.metadata.order.entity;

import com.hk.ubs.entity.UserLocation;

import java.util.Date;

/**
 * 订单
 * 
 */
public class OrderServicesParam {

    
	/**
	 * Unlike the product parameter class, the ids here are all Long wrappers, so an unset skuId or
	 * locationId reads as null rather than 0.
	 */
	private Long orderId;
	private Long servicesId;
	private Long skuId;
	/**
	 * quantity and itemPoints are Integer, so unboxing them while unset throws
	 * NullPointerException, and nothing here rejects zero or negative values.
	 */
	private Integer quantity;
    private Integer itemPoints;
    private Long comboRecordId;
	/**
	 * serviceTime holds a mutable Date and the getter returns the stored reference, so a caller
	 * changing that Date changes this object's value too.
	 */
	private Date serviceTime;
	/**
	 * locationId and location are set separately, so setting one neither fills in nor checks the
	 * other, and the two can disagree.
	 */
	private Long locationId;
	private Long storageId;
	private String demand;
    private Long userId;
    /**
     * coopId, storeId and departmentId each pair with a matching price id; each field is set on
     * its own and nothing here requires both halves of a pair.
     */
    private Long coopId;
    private Long coopPriceId;
    private Long storeId;
    private Long storePriceId;
    private Long promotionId;
    /**
     * couponId and couponActivityId are separate ids, and neither setter touches the other.
     */
    private Long couponId;
    private Long couponActivityId;
    private String from;
    /**
     * Defaults to 0 so getOrderSource returns 0 rather than null when never set, while an explicit
     * setOrderSource(null) still makes it null.
     */
    private Integer orderSource = 0;
    private String remark;
    private String outerNo;
    private String createBy;
    /**
     * Third-party price and discount values, each with a parameter and a name string, all
     * independent and null until set.
     */
    private Double thirdPrice;
    private String thirdPriceParam;
    private String thirdPriceName;
    private Double thirdDiscountAmount;
    private String thirdDiscountParam;
    private String thirdDiscountName;
    private Long departmentId;
    private Long departmentPriceId;
    private UserLocation location;
	/**
	 * 拼团价格
	 */
	private Double groupPurchasePrice;
	/**
	 * 拼团价格标识
	 */
	private Long groupPurchasePriceId;
	/**
	 * 服务支付方式
	 */
	private int type;

	/**
	 * groupPurchasePriceId and groupPurchasePrice are set independently, so one can be null while
	 * the other holds a value.
	 */
	public Long getGroupPurchasePriceId() {
		return groupPurchasePriceId;
	}

	public void setGroupPurchasePriceId(Long groupPurchasePriceId) {
		this.groupPurchasePriceId = groupPurchasePriceId;
	}

	public Double getGroupPurchasePrice() {
		return groupPurchasePrice;
	}

	public void setGroupPurchasePrice(Double groupPurchasePrice) {
		this.groupPurchasePrice = groupPurchasePrice;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getServicesId() {
		return servicesId;
	}

	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Date getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(Date serviceTime) {
		this.serviceTime = serviceTime;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getStorageId() {
		return storageId;
	}

	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCoopId() {
		return coopId;
	}

	public void setCoopId(Long coopId) {
		this.coopId = coopId;
	}

	public Long getCoopPriceId() {
		return coopPriceId;
	}

	public void setCoopPriceId(Long coopPriceId) {
		this.coopPriceId = coopPriceId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public Long getStorePriceId() {
		return storePriceId;
	}

	public void setStorePriceId(Long storePriceId) {
		this.storePriceId = storePriceId;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public Long getCouponActivityId() {
		return couponActivityId;
	}

	public void setCouponActivityId(Long couponActivityId) {
		this.couponActivityId = couponActivityId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public Integer getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(Integer orderSource) {
		this.orderSource = orderSource;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOuterNo() {
		return outerNo;
	}

	public void setOuterNo(String outerNo) {
		this.outerNo = outerNo;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Double getThirdPrice() {
		return thirdPrice;
	}

	public void setThirdPrice(Double thirdPrice) {
		this.thirdPrice = thirdPrice;
	}

	public String getThirdPriceParam() {
		return thirdPriceParam;
	}

	public void setThirdPriceParam(String thirdPriceParam) {
		this.thirdPriceParam = thirdPriceParam;
	}

	public String getThirdPriceName() {
		return thirdPriceName;
	}

	public void setThirdPriceName(String thirdPriceName) {
		this.thirdPriceName = thirdPriceName;
	}

	public Double getThirdDiscountAmount() {
		return thirdDiscountAmount;
	}

	public void setThirdDiscountAmount(Double thirdDiscountAmount) {
		this.thirdDiscountAmount = thirdDiscountAmount;
	}

	public String getThirdDiscountParam() {
		return thirdDiscountParam;
	}

	public void setThirdDiscountParam(String thirdDiscountParam) {
		this.thirdDiscountParam = thirdDiscountParam;
	}

	public String getThirdDiscountName() {
		return thirdDiscountName;
	}

	public void setThirdDiscountName(String thirdDiscountName) {
		this.thirdDiscountName = thirdDiscountName;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	public Long getDepartmentPriceId() {
		return departmentPriceId;
	}

	public void setDepartmentPriceId(Long departmentPriceId) {
		this.departmentPriceId = departmentPriceId;
	}

	/**
	 * Returns the stored UserLocation itself, not a copy.
	 */
	public UserLocation getLocation() {
		return location;
	}

	public void setLocation(UserLocation location) {
		this.location = location;
	}

    public Integer getItemPoints() {
        return itemPoints;
    }

    public void setItemPoints(Integer itemPoints) {
        this.itemPoints = itemPoints;
    }

    public Long getComboRecordId() {
        return comboRecordId;
    }

    public void setComboRecordId(Long comboRecordId) {
        this.comboRecordId = comboRecordId;
    }

	/**
	 * type is a primitive int, so it reads 0 until set and can never be null.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
