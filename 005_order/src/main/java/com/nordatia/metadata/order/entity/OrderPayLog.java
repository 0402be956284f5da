/*
 * Hibernate entity recording the price and discount applied to one child order. It holds the
 * quantity, an original price and a price, three price descriptors, the discount kind with its
 * parameters, the discount amount, two totals and a creation time. Each row also carries the
 * parent order id, child order id, user and child order kind. Dynamic insert/update writes only
 * non-null or changed columns, and instances sit in the read-write second-level cache.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * hko_order_pay_log的实体类, 子订单的价格与优惠记录
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderPayLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderPayLog extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_pay_log";

	public static final String CLASS_NAME = "OrderPayLog";

	private Long orderId;
	private Long childOrderId;
	private Long userId;
	/**
	 * Same coding as in OrderLog: 0 for a service child order, 1 for a goods child order.
	 */
	private Integer orderType; // 0.服务子订单; 1.商品子订单
	private String detail;
	private Integer quantity;
	private Double originalPrice;
	private Double price;
	/**
	 * One of three descriptors stored next to price: a type code, a display name and a numeric
	 * parameter.
	 */
	private Integer priceType;
	private String priceName;
	private Long priceParam;
	/**
	 * The codes are 0 coupon, 1 promotion, 2 third party, 3 full amount and 4 store-wide coupon.
	 */
	private Integer discountType; // 0.优惠券; 1.活动; 2.第三方; 3.全额; 4.全场景优惠券
	private String discountName;
	/**
	 * The discount parameter can be stored as a Long here or as text in discountParamStr; either
	 * may be null.
	 */
	private Long discountParam;
	private String discountParamStr;
	/**
	 * Starts at 0 rather than null, so a row without a discount still holds a number to add or
	 * subtract. With dynamic insert, this column is therefore written on insert unless a caller
	 * sets it to null.
	 */
	private Double discountAmount = 0d; // 没有优惠时为0
	private Double totalPrice;
	private Double totalPayAmount;
	/**
	 * Nothing in the entity sets it, and with dynamic insert a null leaves it out of the INSERT.
	 */
	private Date createTime;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getChildOrderId() {
		return childOrderId;
	}

	public void setChildOrderId(Long childOrderId) {
		this.childOrderId = childOrderId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(Double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public Long getPriceParam() {
		return priceParam;
	}

	public void setPriceParam(Long priceParam) {
		this.priceParam = priceParam;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public String getDiscountName() {
		return discountName;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public Long getDiscountParam() {
		return discountParam;
	}

	public void setDiscountParam(Long discountParam) {
		this.discountParam = discountParam;
	}

	public String getDiscountParamStr() {
		return discountParamStr;
	}

	public void setDiscountParamStr(String discountParamStr) {
		this.discountParamStr = discountParamStr;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * Accepts null, which replaces the 0 default.
	 */
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(Double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
