/*
 * Maps one row of the hko_orders table to a JPA entity, with integer codes for order type, status
 * and source. It also holds in-memory extras marked @Transient on their getters: service lines,
 * product lines, trade records and two payment amounts. The line lists start out empty, so the add
 * methods work straight after construction; their setters swap in the caller's list object itself.
 * getOrderTypeName, getOrderStatusName and getSourceName turn the stored codes into display
 * labels, and return an empty string for null or any code they have no branch for.
 */
package com.nordatia.metadata.order.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.common.collect.Lists;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * hko_orders的实体类
 */
@Entity
@Table(name= Orders.TABLE_NAME)
public class Orders extends IdEntity {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "hko_orders";
	
	public static final String CLASS_NAME = "Orders";
	
	/**
	 * 订单类型：0.服务订单; 1.商品订单; 2.混合订单
	 */
	public static final int ORDER_TYPE_SERVICE = 0;
	/**
	 * Codes 0 to 2 are the only orderType values getOrderTypeName labels; any other value gives an
	 * empty label.
	 */
	public static final int ORDER_TYPE_PRODUCT = 1;
	public static final int ORDER_TYPE_MIX = 2;
	
	/**
	 * 订单状态：0.未支付; 1.已支付; 2.已取消;
	 */
	public static final int ORDER_STATUS_NOPAY = 0;
	public static final int ORDER_STATUS_PAYED = 1;
	public static final int ORDER_STATUS_CANCEL = 2;
	/**
	 * Code 3 has no branch in getOrderStatusName, so an order in this state gets an empty status
	 * label.
	 */
	public static final int ORDER_STATUS_PART_CANCEL = 3;
	
	/**
	 * 来源：0.pc web 
	 */
	public static final int SOURCE_PC = 0;
	/**
	 * Only codes 0, 1, 2 and 11 have labels in getSourceName; 20, 30, 40 and 60 produce an empty
	 * string there.
	 */
	public static final int SOURCE_MOBILE = 1;
	public static final int SOURCE_APP = 2;
	public static final int SOURCE_TAOBAO = 11;
	public static final int SOURCE_COOP = 20;
	public static final int SOURCE_STORE = 30;
	public static final int SOURCE_COMPENSATE = 40;
	public static final int SOURCE_PLANBUY = 60;

	private Long userId;// 用户id
	
	private String cityCode;
	
	private String orderNo;  // 订单号
	
	/**
	 * Holds one of the ORDER_STATUS_* codes, and 3 (part cancelled) is also among them.
	 */
	private Integer orderStatus;  // 订单状态,0.未支付; 1.已支付; 2.已取消;
	
	private Integer orderType;  // 订单类型 0.服务订单; 1.商品订单; 2.混合订单
	
	private Integer source; // 订单来源
	
	private String adFrom; //广告来源
	
	private String qrScene; //二维码场景码
	
	private Date createTime;  //创建时间
	
	private Date modifyTime; //修改时间
	
	//订单地址
	private String locAddress;
	private Integer locArea;
	private String locContact;
	private String locPhone;
	
	private Double payPrice; // 支付金额
	
	private Double totalPayAmount; //总支付金额

	private String externalOrderNo; // 外部关联的订单, 例如第三方的 orderId
	
	/**
	 * A single trade record, kept apart from tradeRecordList; nothing in the class links the two.
	 */
	private TradeRecord tradeRecord;
	
	/**
	 * Starting each list as an empty ArrayList lets addOrderServices and addOrderProduct append
	 * without a null check.
	 */
	private List<OrderServices> orderServicesList = Lists.newArrayList();
	private List<OrderProduct> orderProductList = Lists.newArrayList();

	private List<TradeRecord> tradeRecordList = Lists.newArrayList();

	public Orders() {
		super();
	}

	
	@Transient
	public Double getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setTotalPayAmount(Double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}


	/**
	 * Appends without checking for duplicates; if setOrderServicesList was given null, this call
	 * throws NullPointerException.
	 */
	@Transient
	public void addOrderServices(OrderServices orderServices){
		this.orderServicesList.add(orderServices);
	}
	
	@Transient
	public void addOrderProduct(OrderProduct orderProduct){
		this.orderProductList.add(orderProduct);
	}
	
	@Transient
	public List<OrderServices> getOrderServicesList() {
		return orderServicesList;
	}
	
	/**
	 * Stores the given reference rather than a copy, so later add calls change the caller's list
	 * too.
	 */
	public void setOrderServicesList(List<OrderServices> orderServicesList) {
		this.orderServicesList = orderServicesList;
	}
	@Transient
	public List<OrderProduct> getOrderProductList() {
		return orderProductList;
	}
	
	public void setOrderProductList(List<OrderProduct> orderProductList) {
		this.orderProductList = orderProductList;
	}
	@Transient
	public List<TradeRecord> getTradeRecordList() {
		return tradeRecordList;
	}
	
	public void setTradeRecordList(List<TradeRecord> tradeRecordList) {
		this.tradeRecordList = tradeRecordList;
	}
	
	/**
	 * @Description 返回城市编码
	 * @return
	 */
	public String getCityCode() {
		return cityCode;
	}
	
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	/**
	 * @Description 返回订单号
	 * @return
	 */
	public String getOrderNo() {
		return orderNo;
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	
	/**
	 * @Description 返回订单状态
	 * @return
	 */
	public Integer getOrderStatus() {
		return orderStatus;
	}
	
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	
	/**
	 * @Description 返回创建时间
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
	 * fastjson writes this date as text in the yyyy-MM-dd HH:mm:ss pattern instead of its default
	 * form.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getModifyTime() {
		return modifyTime;
	}


	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}


	/**
	 * @Description 返回用户id
	 * @return
	 */
	public Long getUserId() {
		return userId;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAdFrom() {
		return adFrom;
	}


	public void setAdFrom(String adFrom) {
		this.adFrom = adFrom;
	}


	public String getQrScene() {
		return qrScene;
	}


	public void setQrScene(String qrScene) {
		this.qrScene = qrScene;
	}


	public Integer getOrderType() {
		return orderType;
	}


	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}


	public Integer getSource() {
		return source;
	}


	public void setSource(Integer source) {
		this.source = source;
	}


	public String getExternalOrderNo() {
		return externalOrderNo;
	}


	public void setExternalOrderNo(String externalOrderNo) {
		this.externalOrderNo = externalOrderNo;
	}


	public String getLocAddress() {
		return locAddress;
	}


	public void setLocAddress(String locAddress) {
		this.locAddress = locAddress;
	}


	public Integer getLocArea() {
		return locArea;
	}


	public void setLocArea(Integer locArea) {
		this.locArea = locArea;
	}


	public String getLocContact() {
		return locContact;
	}


	public void setLocContact(String locContact) {
		this.locContact = locContact;
	}


	public String getLocPhone() {
		return locPhone;
	}


	public void setLocPhone(String locPhone) {
		this.locPhone = locPhone;
	}


	@Transient
	public Double getPayPrice() {
		return payPrice;
	}


	public void setPayPrice(Double payPrice) {
		this.payPrice = payPrice;
	}


	@Transient
	public TradeRecord getTradeRecord() {
		return tradeRecord;
	}


	public void setTradeRecord(TradeRecord tradeRecord) {
		this.tradeRecord = tradeRecord;
	}
	
	/**
	 * Compares the boxed orderType with equals against the autoboxed constant; orderType 1 gives
	 * "商品订单", 7 gives "", and null returns "" at once.
	 */
	@Transient
	public String getOrderTypeName() {
		String typeName = "";
		if(null==orderType){
			return typeName;
		}
		if(orderType.equals(ORDER_TYPE_SERVICE)){
			typeName = "服务订单";
		}
		if(orderType.equals(ORDER_TYPE_PRODUCT)){
			typeName = "商品订单";
		}
		if(orderType.equals(ORDER_TYPE_MIX)){
			typeName = "混合订单";
		}
		return typeName;
	}
	
	/**
	 * Each if runs on its own, but the codes are distinct, so at most one label is set; status 2
	 * gives "取消订单" and status 3 gives "".
	 */
	@Transient
	public String getOrderStatusName() {
		String orderStatusName = "";
		if(null==orderStatus){
			return orderStatusName;
		}
		if(orderStatus.intValue() == ORDER_STATUS_NOPAY){
			orderStatusName = "未支付";
		}
		if(orderStatus.intValue() == ORDER_STATUS_PAYED){
			orderStatusName = "已支付";
		}
		if(orderStatus.intValue() == ORDER_STATUS_CANCEL){
			orderStatusName = "取消订单";
		}
		return orderStatusName;
	}
	
	/**
	 * For example, source 11 gives "淘宝" and source 30 gives ""; a null source returns "" before
	 * any comparison.
	 */
	@Transient
	public String getSourceName() {
		String sourceName = "";
		if(null==source){
			return sourceName;
		}
		if(source.intValue() == SOURCE_PC){
			sourceName = "pc";
		}
		if(source.intValue() == SOURCE_MOBILE){
			sourceName = "mobile";
		}
		if(source.intValue() == SOURCE_APP){
			sourceName = "app";
		}
		if(source.intValue() == SOURCE_TAOBAO){
			sourceName = "淘宝";
		}
		return sourceName;
	}
}
