/*
 * Maps a third-party order row of hko_orders_third to a JPA entity, holding the external main
 * order id, a child order's service name, price, count and discount, contact and address data, and
 * a raw json copy. @DynamicInsert and @DynamicUpdate make Hibernate build its INSERT from non-null
 * columns only and its UPDATE from changed columns only. @Cache puts rows in Hibernate's
 * second-level cache with the read-write strategy. externalStatus holds one of the
 * EXTERNAL_STATUS_* codes and links the row to local records through orderServicesId and
 * servicesId. The remark records are @Transient, and toString prints a subset of the fields.
 */
package com.nordatia.metadata.order.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;
import com.nordatia.metadata.base.entity.RemarkRecord;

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
 * hko_orders_third的实体类, 第三方订单
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name= OrdersThird.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class OrdersThird extends IdEntity {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "hko_orders_third";
	
	public static final String CLASS_NAME = "OrdersThird";
	
	/**
	 * The only source code this class declares, and no field here stores a source.
	 */
	public static final int SOURCE_JD = 1;//来源京东
	
	/**
	 * 主单状态 0.需要接单 1.已接单 2.已派单 3.签到中 4.退单；5.已完成
	 */
	public static final int EXTERNAL_STATUS_FILL_INFO = -1;//填写资料
	
	/**
	 * These status codes are labels rather than an ordered scale: -1 fill in info, 0 to 5 the main
	 * flow, 11 accepting, 40 some child orders cancelled. LOCKED (3) is declared after FINISHED
	 * (5), so a numeric range does not match the flow order.
	 */
	public static final int EXTERNAL_STATUS_NEED_ACCEPT = 0;//需要接单
	
	public static final int EXTERNAL_STATUS_ACCEPTED = 1;//已接单
	
	public static final int EXTERNAL_STATUS_DISPATCHED = 2;//已派单
	
	public static final int EXTERNAL_STATUS_FINISHED = 5;//已完成
	
	public static final int EXTERNAL_STATUS_LOCKED = 3;//3.锁定，签到
	
	public static final int EXTERNAL_STATUS_CANCEL = 4;//退单
	/**
	 * 40 is distinct from CANCEL (4): it marks a main order where only some child orders were
	 * cancelled.
	 */
	public static final int EXTERNAL_STATUS_SOMECANCEL = 40;//某些子单被退单
	public static final int EXTERNAL_STATUS_ACCEPTING = 11;//接单中

	private String externalOrderId; //第三方主单id
	
	private String contact;//联系人
	
	private String buyerNick;//买家昵称
	
	private String contactPhone;//联系人电话
	
	private Date servicesTime;//服务时间
	
	private String serviceAddress;//服务地址
	
	private Long orderServicesId;//关联
	
	private Long servicesId; //自有服务id
	
	private Integer externalStatus=0;//主单状态 0.需要接单 1.已接单 2.已派单 3.签到中 4.退单；5.已完成
	
	private Long coopId; //合作商id
	private String externalChildOrderId;//第三方子单id
	
	/**
	 * Holds the raw payload as one string; toString includes it in full.
	 */
	private String json; //原始json
	
	private Date externalCreateTime;
	
	private Date externalPayTime;//第三方支付时间
	
	//地址
	private String province;
	private String city;
	private String district;
	
	//子订单信息
	private String servicesName; //子订单服务名
	private Double price;
	private Double discountAmount = 0d;
	private String discountParam;
	private Integer count;
	private Long servicesModelId;
 
	//备注
	private String userRemark;
	private String remark;
	
	private String param;
	//备注记录
	private List<RemarkRecord> remarkRecordList;
	
	/**
	 * This is the local record's creation time, separate from externalCreateTime, which comes from
	 * the third party.
	 */
	private Date createTime;//创建时间
	
	public String getExternalChildOrderId() {
		return externalChildOrderId;
	}

	public void setExternalChildOrderId(String externalChildOrderId) {
		this.externalChildOrderId = externalChildOrderId;
	}
	
	/**
	 * @Description 返回记录创建时间
	 * @return
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * A primitive boolean, so it reads false when never set; the getter is named getIsGroupOn, so
	 * the bean property is called isGroupOn.
	 */
	private boolean isGroupOn = false;
	
	private Long groupId; //群id
	
	public boolean getIsGroupOn() {
		return isGroupOn;
	}

	public void setIsGroupOn(boolean isGroupOn) {
		this.isGroupOn = isGroupOn;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	
	
	@Transient
	public List<RemarkRecord> getRemarkRecordList() {
		return remarkRecordList;
	}
	
	public void setRemarkRecordList(List<RemarkRecord> remarkRecordList) {
		this.remarkRecordList = remarkRecordList;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getContact() {
		return contact;
	}


	public void setContact(String contact) {
		this.contact = contact;
	}


	public String getBuyerNick() {
		return buyerNick;
	}


	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}


	public String getContactPhone() {
		return contactPhone;
	}


	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	/**
	 * fastjson writes the service time in the yyyy-MM-dd HH:mm:ss pattern, as it does for the
	 * other annotated dates.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getServicesTime() {
		return servicesTime;
	}

	public void setServicesTime(Date servicesTime) {
		this.servicesTime = servicesTime;
	}


	public String getServiceAddress() {
		return serviceAddress;
	}


	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}


	public String getExternalOrderId() {
		return externalOrderId;
	}


	public void setExternalOrderId(String externalOrderId) {
		this.externalOrderId = externalOrderId;
	}


	public Long getOrderServicesId() {
		return orderServicesId;
	}


	public void setOrderServicesId(Long orderServicesId) {
		this.orderServicesId = orderServicesId;
	}


	public Long getServicesId() {
		return servicesId;
	}


	public void setServicesId(Long servicesId) {
		this.servicesId = servicesId;
	}


	public Integer getExternalStatus() {
		return externalStatus;
	}


	public void setExternalStatus(Integer externalStatus) {
		this.externalStatus = externalStatus;
	}


	public Long getCoopId() {
		return coopId;
	}


	public void setCoopId(Long coopId) {
		this.coopId = coopId;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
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


	public String getServicesName() {
		return servicesName;
	}


	public void setServicesName(String servicesName) {
		this.servicesName = servicesName;
	}


	public Double getPrice() {
		return price;
	}


	public void setPrice(Double price) {
		this.price = price;
	}


	public Double getDiscountAmount() {
		return discountAmount;
	}


	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}


	public String getDiscountParam() {
		return discountParam;
	}


	public void setDiscountParam(String discountParam) {
		this.discountParam = discountParam;
	}


	public Integer getCount() {
		return count;
	}


	public void setCount(Integer count) {
		this.count = count;
	}

	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getExternalCreateTime() {
		return externalCreateTime;
	}


	public void setExternalCreateTime(Date externalCreateTime) {
		this.externalCreateTime = externalCreateTime;
	}


	public Long getServicesModelId() {
		return servicesModelId;
	}


	public void setServicesModelId(Long servicesModelId) {
		this.servicesModelId = servicesModelId;
	}


	public String getUserRemark() {
		return userRemark;
	}


	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getExternalPayTime() {
		return externalPayTime;
	}

	public void setExternalPayTime(Date externalPayTime) {
		this.externalPayTime = externalPayTime;
	}

	/**
	 * The output leaves out externalChildOrderId, externalPayTime, param, createTime, isGroupOn
	 * and groupId, but includes json and contactPhone.
	 */
	@Override
	public String toString() {
		return "OrdersThird [externalOrderId=" + externalOrderId + ", contact=" + contact + ", buyerNick=" + buyerNick
				+ ", contactPhone=" + contactPhone + ", servicesTime=" + servicesTime + ", serviceAddress="
				+ serviceAddress + ", orderServicesId=" + orderServicesId + ", servicesId=" + servicesId
				+ ", externalStatus=" + externalStatus + ", coopId=" + coopId + ", json=" + json
				+ ", externalCreateTime=" + externalCreateTime + ", province=" + province + ", city=" + city
				+ ", district=" + district + ", servicesName=" + servicesName + ", price=" + price + ", discountAmount="
				+ discountAmount + ", discountParam=" + discountParam + ", count=" + count + ", servicesModelId="
				+ servicesModelId + ", userRemark=" + userRemark + ", remark=" + remark + ", remarkRecordList="
				+ remarkRecordList + "]";
	}
	
	
}
