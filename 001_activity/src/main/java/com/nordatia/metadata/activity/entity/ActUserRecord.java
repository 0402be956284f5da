/*
 * Hibernate-mapped record of a user's participation in one activity, identified by activity key
 * and name. It holds the user's phone, whether they shared, got a coupon or placed an order, the
 * related coupon and order ids, a remark and a creation time. Flags are Boolean wrappers, so each
 * can be null as well as true or false. With dynamic insert, a null flag is left out of the
 * INSERT, letting any column default apply. Coupon and order ids are each kept as a single string,
 * whose format is set by the code that writes it.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * @description 分享记录表
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActUserRecord.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
public class ActUserRecord extends IdEntity{
	
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "hko_act_user_record";
	public static final String CLASS_NAME = "ActUserRecord";

    private String activityKey;//活动标识KEY
    private String activityName;//活动名称
    private Long userId;//分享钥匙用户id
    private String phone;//手机号
    /**
     * Null, false and true are three distinct states here; compare with Boolean.TRUE.equals rather
     * than unboxing, which throws on null.
     */
    private Boolean hasShared;//是否分享过了
    private Boolean hasGotCoupon;//是否已领取优惠券
    private String remark;//备注:如无效参与活动
    /**
     * Holds ids as one String, so any splitting or joining happens in the calling code.
     */
    private String couponCodeIdArr;//优惠券ID
    private Date createTime;//保存时间
	private Boolean hasorder;//是否下发过订单
	private String orderIdArr;//订单ID数组

    //无参数构造方法
    public ActUserRecord(){

    }

	public String getActivityKey() {
		return activityKey;
	}
	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public Boolean getHasShared() {
		return hasShared;
	}
	public void setHasShared(Boolean hasShared) {
		this.hasShared = hasShared;
	}
	public Boolean getHasGotCoupon() {
		return hasGotCoupon;
	}
	public void setHasGotCoupon(Boolean hasGotCoupon) {
		this.hasGotCoupon = hasGotCoupon;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCouponCodeIdArr() {
		return couponCodeIdArr;
	}
	public void setCouponCodeIdArr(String couponCodeIdArr) {
		this.couponCodeIdArr = couponCodeIdArr;
	}
	/**
	 * Unlike the date getters in the other entities, this one has no Fastjson format, so JSON
	 * output uses Fastjson's default date form.
	 */
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Boolean getHasorder() {
		return hasorder;
	}

	public void setHasorder(Boolean hasorder) {
		this.hasorder = hasorder;
	}

	public String getOrderIdArr() {
		return orderIdArr;
	}

	public void setOrderIdArr(String orderIdArr) {
		this.orderIdArr = orderIdArr;
	}

	@Override
	public String toString() {
		return "ActUserRecord [id=" + this.id + ",activityKey=" + activityKey + ",activityName=" + activityName + ",userId=" + userId + ",phone="
				+ phone + ",hasShared=" + hasShared + ",hasGotCoupon=" + hasGotCoupon + ",remark="
				+ remark + ",couponCodeIdArr=" + couponCodeIdArr + ",createTime=" + createTime + ",hasorder=" + hasorder + ",orderIdArr=" + orderIdArr +"]";
	}
	
}
