/*
 * Hibernate entity for hko_act_poster_user, linking a user to a bound user who shared. It holds
 * the bound user's name and avatar, a reward, the bind time, joint and child order ids, an order
 * status and an order type. Order types are PREFIX plus a product suffix, and status takes the
 * four ORDER_STATUS values. Phone and city for both sides ride on the object as extra
 * @Transient-marked properties. There is no @Cache annotation, so this entity does not use the
 * second-level cache.
 */
package com.nordatia.metadata.activity.entity.poster;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>文件名称：ActPosterUser.java</p>
 * <p>文件描述：绑定后的用户(微信用户)</p>
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_poster_user")
public class ActPosterUser extends IdEntity{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_poster_user";
	public static final String CLASS_NAME="ActPosterUser";
	/**
	 * These are ints but status is an Integer, so status == ORDER_STATUS_SUCCESS unboxes and
	 * throws NullPointerException when status is null. The field comment maps 0 to unpaid, 1 to
	 * paid, 2 to cancelled and 3 to invalid.
	 */
	public static final int ORDER_STATUS_DEFAULT = 0; // 默认0 没付款
	public static final int ORDER_STATUS_SUCCESS = 1; // 订单成功
	public static final int ORDER_STATUS_CANCEL = 2;  //订单取消
	public static final int ORDER_STATUS_ERRO = 3;  // 订单失效
	
	/**
	 * PREFIX is static but not final. The ORDER_TYPE constants below are computed once at class
	 * initialisation, so reassigning PREFIX later changes neither them nor any stored orderType.
	 * For example, setting it to X_ still leaves ORDER_TYPE_A4 as POSTER_a4.
	 */
	public static  String PREFIX = "POSTER_";
	public static final String ORDER_TYPE_ZJS = PREFIX + "zjs";
	public static final String ORDER_TYPE_CTY = PREFIX + "cty";
	public static final String ORDER_TYPE_A4 = PREFIX + "a4";
	public static final String ORDER_TYPE_A6 = PREFIX + "a6";
	public static final String ORDER_TYPE_A8 = PREFIX + "a8";

	private Long userId;
	private Long bindUserId;
	private String bindUserName;
	private String bindUserAvatar;  //分享人头像
	/**
	 * reward is a boxed Integer, so null is possible. Under dynamic insert a null reward is left
	 * out of the INSERT.
	 */
	private Integer reward;
	private Date bindTime;   // 绑定时间
	/**
	 * orderId and childOrderId are bare Long ids with no mapped association, so loading this row
	 * loads no order. The field comments call them the joint order and the child order.
	 */
	private Long orderId;  //联合订单
	private Long childOrderId; // 子订单Id
	/**
	 * Boxed, so null until set. Compare it with equals or null-check it before comparing with the
	 * int ORDER_STATUS constants.
	 */
	private Integer status;  //0(默认):订单未支付 1(成功):订单已支付 2:订单取消 3:订单失效

	// 订单类型POSTER_zjs|POSTER_a4
	private String orderType;
	
	// 用户使用
	private String userPhone;
	private String userCity;
	
	private String bindUserPhone;
	private String bindUserCity;
	
	
	@Transient
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	@Transient
	public String getUserCity() {
		return userCity;
	}
	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}
	@Transient
	public String getBindUserPhone() {
		return bindUserPhone;
	}
	public void setBindUserPhone(String bindUserPhone) {
		this.bindUserPhone = bindUserPhone;
	}
	@Transient
	public String getBindUserCity() {
		return bindUserCity;
	}
	public void setBindUserCity(String bindUserCity) {
		this.bindUserCity = bindUserCity;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getBindUserId() {
		return bindUserId;
	}
	public void setBindUserId(Long bindUserId) {
		this.bindUserId = bindUserId;
	}
	public Integer getReward() {
		return reward;
	}
	
	public void setReward(Integer reward) {
		this.reward = reward;
	}
	/**
	 * fastjson formats bindTime with second precision, dropping milliseconds in JSON.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getBindTime() {
		return bindTime;
	}
	public void setBindTime(Date bindTime) {
		this.bindTime = bindTime;
	}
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
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getBindUserName() {
		return bindUserName;
	}

	public void setBindUserName(String bindUserName) {
		this.bindUserName = bindUserName;
	}

	public String getBindUserAvatar() {
		return bindUserAvatar;
	}

	public void setBindUserAvatar(String bindUserAvatar) {
		this.bindUserAvatar = bindUserAvatar;
	}

	@Override
	public String toString() {
		// Omits the inherited id and the four phone and city values, so two rows with the same
		// binding data print alike.
		return "ActPosterUser [userId=" + userId + ", bindUserId=" + bindUserId + ", bindUserName=" + bindUserName
				+ ", bindUserAvatar=" + bindUserAvatar + ", reward=" + reward + ", bindTime=" + bindTime + ", orderId="
				+ orderId + ", childOrderId=" + childOrderId + ", status=" + status + ", orderType=" + orderType + "]";
	}
}
