/*
 * Holds the parameters of an order for a product: buyer, product and sku, quantity, location, the
 * ids of the price source in use, coupon data, and third-party price and discount values. All
 * state sits in private fields, read and written through plain getters and setters that store
 * values as given, with no checks or defaults. The one computed member,
 * exchangeSkuTypeToOrderType, maps a sku type code to an order type code from its argument alone.
 * So it gives the same answer whichever fields are set.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.metadata.coupon.dto.CouponDTO;

public class OrderProductParam {

    /**
     * orderId is a Long and stays null when never set, while productId, skuId and locationId are
     * primitive long and read as 0, so 0 is the only absent value they can show.
     */
    private Long orderId;
    private long productId;
    private long skuId;
    private long locationId;
    /**
     * quantity is a primitive int, so an unset quantity reads as 0 rather than null, and nothing
     * here rejects zero or negative values.
     */
    private int quantity;
    private String demand;
    private Long userId;
    /**
     * coopId with coopPriceId, storeId with storePriceId and departmentId with departmentPriceId
     * come in pairs; each field is set on its own and nothing here keeps a pair consistent.
     */
    private Long coopId;
    private Long coopPriceId;
    private Long storeId;
    private Long storePriceId;
    private Long promotionId;
    /**
     * couponMoney and couponDTO are stored separately, so setting one neither updates nor clears
     * the other.
     */
    private Double couponMoney;
    private CouponDTO couponDTO;
    private Long couponActivityId;
    private String from;
    private Integer orderSource;
    private String remark;
    private String outerNo;
    private String createBy;
    /**
     * The third fields hold a price and a discount amount, each with a parameter string and a name
     * string; they are independent and may be null.
     */
    private Double thirdPrice;
    private String thirdPriceParam;
    private String thirdPriceName;
    private Double thirdDiscountAmount;
    private String thirdDiscountParam;
    private String thirdDiscountName;
    private Integer productType;
    private Long discountParam;
    private Long departmentId;
    private Long departmentPriceId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public long getProductId() {
        return productId;
    }

    /**
     * Takes a primitive long, so passing a null Long fails with NullPointerException during
     * unboxing before this setter runs.
     */
    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    /**
     * orderSource has no initial value here, so it reads as null until set.
     */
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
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
     * discountParam and productType are wrappers that return null when never set, so callers that
     * unbox them must check first.
     */
    public Long getDiscountParam() {
        return discountParam;
    }

    public void setDiscountParam(Long discountParam) {
        this.discountParam = discountParam;
    }

    /**
     * 商品类型转换为订单类型
     * @param skuType
     * @return
     */
    public int exchangeSkuTypeToOrderType(int skuType){
        // Starts at 1, which is also the result for any skuType not listed, such as -1 or 7.
        int orderType = 1;
        // skuType 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 5 and 4 gives 1, so no input yields 4
        // and skuType 0 and 4 share a result; for example skuType 3 returns 5.
        switch (skuType) {
            case 0:
                orderType = 1;
                break;
            case 1:
                orderType = 2;
                break;
            case 2:
                orderType = 3;
                break;
            case 3:
                orderType = 5;
                break;
            case 4:
                orderType = 1;
                break;
            default:
                break;
        }

        return orderType;

    }

    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }

    /**
     * Returns the same CouponDTO reference that was set, so changes made through it are seen by
     * this object.
     */
    public CouponDTO getCouponDTO() {
        return couponDTO;
    }

    public void setCouponDTO(CouponDTO couponDTO) {
        this.couponDTO = couponDTO;
    }
}
