/*
 * Maps one product sub-order row of table hko_order_product: the order, user, product and SKU it
 * belongs to, a copy of the product's name, picture, unit and SKU properties at order time, the
 * quantity, a status, a comment flag and creation and change audit fields. @DynamicInsert and
 * @DynamicUpdate make Hibernate write only non-null columns on insert and only changed columns on
 * update. Rows sit in the second-level cache with read-write locking. The pay log held in
 * orderPayLog lives in memory only and is never stored with the row.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品子订单
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderProduct.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderProduct extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_product";

	public static final String CLASS_NAME = "OrderProduct";

	/**
	 * Id of the parent Orders row; the service tests create several product sub-orders under one
	 * order id.
	 */
	private Long orderId;
	private Long userId;
	private Long productId;
	private Long skuId;
	private String productName;
	private String productPic;
	private String unit;
	private String cityCode;
	/**
	 * Set to 1 by createOrderProduct, as OrderProductServiceTest expects.
	 */
	private Integer type;
	private String skuProps;
	private String skuPropsJson;
	private String demand;
	private String remark;
	private Integer quantity;
	/**
	 * Uses 10 and 20 for pending and paid, unlike OrderServices, whose unpaid and paid states are
	 * 0 and 1; new rows start at 10.
	 */
	private Integer status; // 10.待付款; 20.已付款; 0.未付款取消; 1.已付款取消
	/**
	 * An Integer flag rather than a Boolean; new rows start at 0.
	 */
	private Integer isComment;
	private Date createTime;
	private String createBy;
	private Date modifyTime;
	private String modifyBy;
	private OrderPayLog orderPayLog; // 支付信息, 不入库

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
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

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getSkuProps() {
		return skuProps;
	}

	public void setSkuProps(String skuProps) {
		this.skuProps = skuProps;
	}

	public String getSkuPropsJson() {
		return skuPropsJson;
	}

	public void setSkuPropsJson(String skuPropsJson) {
		this.skuPropsJson = skuPropsJson;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getIsComment() {
		return isComment;
	}

	public void setIsComment(Integer isComment) {
		this.isComment = isComment;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getModifyBy() {
		return modifyBy;
	}

	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}

	@Transient
	public OrderPayLog getOrderPayLog() {
		return orderPayLog;
	}

	public void setOrderPayLog(OrderPayLog orderPayLog) {
		this.orderPayLog = orderPayLog;
	}

}
