/*
 * Carries the inputs for placing an order: the user, city, payment type and parameters, whether to
 * use balance, the delivery location and its id, source and tracking fields, plus lists of service
 * and product line parameters. It is a plain holder with no persistence mapping and no checks;
 * callers fill it through setters or the add methods. The primitive ids and payType read as 0 when
 * never set.
 */
package com.nordatia.metadata.order.entity;

import com.google.common.collect.Lists;
import com.hk.ubs.entity.UserLocation;

import java.util.Date;
import java.util.List;

/**
 * @Description Orders辅助类
 */
public class OrdersParam {
	//用户id
	private long userId;
	/**
	 * 城市编码
	 */
	private String cityCode;
	/**
	 * 支付方式
	 */
	private int payType; 
	/**
	 * 支付参数
	 */
	private String payParam;
	/**
	 * 是否使用余额
	 */
	private Boolean useBalance=false;
	/**
	 * 用户地址id
	 */
	private long locationId; 
	
	/**
	 * Stays null until setLocation is called; it is kept apart from locationId, which reads 0 when
	 * never set.
	 */
	private UserLocation location = null; //用户地址
	
	private String from;

	private String scene;
	
	private Integer source;//来源
	private Date payTime;//支付时间
	
	/**
	 * These lists are public fields and are also returned by the getters, so both routes reach the
	 * same list object.
	 */
	public List<OrderServicesParam> orderServicesParamList = Lists.newArrayList();
	public List<OrderProductParam> orderProductParamList = Lists.newArrayList();
	
	public OrdersParam() {
		super();
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}


	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getPayType() {
		return payType;
	}
	
	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	public String getPayParam() {
		return payParam;
	}

	public void setPayParam(String payParam) {
		this.payParam = payParam;
	}

	/**
	 * useBalance starts as false, but the setter accepts null, so this getter can return null.
	 */
	public Boolean getUseBalance() {
		return useBalance;
	}
	
	public void setUseBalance(Boolean useBalance) {
		this.useBalance = useBalance;
	}
	
	public long getLocationId() {
		return locationId;
	}
	
	public void setLocationId(long locationId) {
		this.locationId = locationId;
	}


	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public List<OrderServicesParam> getOrderServicesParamList() {
		return orderServicesParamList;
	}

	public void setOrderServicesParamList(List<OrderServicesParam> orderServicesParamList) {
		this.orderServicesParamList = orderServicesParamList;
	}

	public List<OrderProductParam> getOrderProductParamList() {
		return orderProductParamList;
	}

	public void setOrderProductParamList(List<OrderProductParam> orderProductParamList) {
		this.orderProductParamList = orderProductParamList;
	}

	/**
	 * Appends to whatever list is current; after setOrderServicesParamList(null) this throws
	 * NullPointerException.
	 */
	public void addOrderServicesParam(OrderServicesParam orderServicesParam) {
		this.orderServicesParamList.add(orderServicesParam);
	}
	public void addOrderProductParam(OrderProductParam orderProductParam) {
		this.orderProductParamList.add(orderProductParam);
	}

	public UserLocation getLocation() {
		return location;
	}

	public void setLocation(UserLocation location) {
		this.location = location;
	}
}
