/*
 * Maps one service sub-order row of table hko_order_services. It holds the order, user, service,
 * SKU, storage, cooperator and store it is tied to, and a copy of the service's name, picture,
 * unit and SKU properties. It also keeps where and when the service takes place, with contact and
 * coordinates, and the quantity, status, review flag, original price and audit fields. Hibernate
 * writes only non-null columns on insert and changed columns on update, and caches rows with
 * read-write locking. MessageQueueService sends whole instances onto a message queue by Java
 * serialization, so every field added here travels in the message and must be serializable.
 */
package com.nordatia.metadata.order.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * hko_order_services的实体类, 服务子订单
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = OrderServices.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrderServices extends IdEntity {

	/**
	 * Fixed so that reading queued OrderServices messages back by Java deserialization does not
	 * fail on a recomputed class id.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_order_services";

	public static final String CLASS_NAME = "OrderServices";

	private Long orderId; // 主订单id
	private Long userId; // 用户id
	private Long servicesId; // 服务id
	private Long skuId;
	/**
	 * Copied from the SKU when the sub-order is created; the per-day storage price is keyed by
	 * this storage id together with the date.
	 */
	private Long storageId; // 库存id
	private Long coopId; // 合作商id
	private Long storeId; // 门店id
	private Long commonParam; // 关联参数, 例如组合记录id
	private String serviceName;
	private String servicePic;
	private String unit;
	private String cityCode;
	private String skuPropsJson;
	private String address; // 服务地址
	private String city;
	private Integer area;
	private String cityDistrict;
	private String contactName;
	private String contactPhone;
	private Double lat;
	private Double lng;
	private String hksSign;
	private String demand;
	private String remark;
	private Date serviceTime; // 服务时间
	private Date serviceDate; // 服务日期
	/**
	 * New sub-orders start with FALSE.
	 */
	private Boolean judge; // 是否已评价
	private Integer quantity;
	/**
	 * The numbering differs from OrderProduct.status: here 2 is a cancel while unpaid, which
	 * selectStatus returns after such a cancel in the service test.
	 */
	private Integer status; // 状态: 0.未支付; 1.已支付; 2.未支付取消; 3.已支付取消
	private Integer type;
	/**
	 * The unit price before any storage, cooperator or special price; the pay log copies it as
	 * originalPrice, for example 120 in the service test while the charged price is 100.
	 */
	private Double originalPrice;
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

	public Long getStorageId() {
		return storageId;
	}

	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}

	public Long getCoopId() {
		return coopId;
	}

	public void setCoopId(Long coopId) {
		this.coopId = coopId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public Long getCommonParam() {
		return commonParam;
	}

	public void setCommonParam(Long commonParam) {
		this.commonParam = commonParam;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServicePic() {
		return servicePic;
	}

	public void setServicePic(String servicePic) {
		this.servicePic = servicePic;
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

	public String getSkuPropsJson() {
		return skuPropsJson;
	}

	public void setSkuPropsJson(String skuPropsJson) {
		this.skuPropsJson = skuPropsJson;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public String getCityDistrict() {
		return cityDistrict;
	}

	public void setCityDistrict(String cityDistrict) {
		this.cityDistrict = cityDistrict;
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

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getHksSign() {
		return hksSign;
	}

	public void setHksSign(String hksSign) {
		this.hksSign = hksSign;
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

	public Date getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(Date serviceTime) {
		this.serviceTime = serviceTime;
	}

	/**
	 * Stores only the calendar date, so any time part set in Java is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	public Date getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(Date serviceDate) {
		this.serviceDate = serviceDate;
	}

	public Boolean getJudge() {
		return judge;
	}

	public void setJudge(Boolean judge) {
		this.judge = judge;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(Double originalPrice) {
		this.originalPrice = originalPrice;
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

	/**
	 * Keeps orderPayLog out of the mapped columns; loaded rows get none until the setter is
	 * called.
	 */
	@Transient
	public OrderPayLog getOrderPayLog() {
		return orderPayLog;
	}

	public void setOrderPayLog(OrderPayLog orderPayLog) {
		this.orderPayLog = orderPayLog;
	}

}
