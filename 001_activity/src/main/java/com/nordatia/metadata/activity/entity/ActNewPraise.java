/*
 * Hibernate entity recording one praise event. It holds the giving user, the praised user and
 * staff member, a praise value, and any coupon code id or cash amount tied to it, with creation
 * and coupon timestamps. It is mapped to TABLE_NAME, cached read-write in the second-level cache,
 * and written with dynamic insert/update, so only set or changed columns reach SQL. The class has
 * no logic beyond accessors and toString. No constants here define values for praise or
 * cashStatus, so their meaning is fixed by the code that sets them.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 员工赞扬记录
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActNewPraise.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActNewPraise extends IdEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * TABLE 表名
	 */
	public static final String TABLE_NAME = "hko_act_staff_new_praise";
	
	/**
	 * CLASS 类名
	 */
	public static final String CLASS_NAME = "ActNewPraise";
	

	/**
	 * 发起赞扬用户id
	 */
	private Long initiatorId;
	
	/**
	 * 被赞扬用户id
	 */
	private Long thumbId;
	
	/**
	 * 被赞扬员工id
	 */
	private Long staffId;
	
	/**
	 * 赞
	 */
	private Integer praise;
	
	
	/**
	 * 优惠券code
	 */
	private Long couponCodeId;
	
	
	/**
	 * 赠送现金
	 */
	private Double givenCash;
	
	/**
	 * 提现状态
	 */
	private Integer cashStatus;
	
	
	/**
	 * 创建时间
	 */
	private Date createTime;
	
	/**
	 * 领取时间
	 */
	private Date couponTime;
	
	/**
	 * 发起人
	 */
	private String initiatorName;
	
	
	/**
	 * 被赞扬员工
	 */
	private String thumbName;


	public Long getInitiatorId() {
		return initiatorId;
	}


	public void setInitiatorId(Long initiatorId) {
		this.initiatorId = initiatorId;
	}


	public Long getThumbId() {
		return thumbId;
	}


	public void setThumbId(Long thumbId) {
		this.thumbId = thumbId;
	}


	public Long getStaffId() {
		return staffId;
	}


	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}


	public Integer getPraise() {
		return praise;
	}


	public void setPraise(Integer praise) {
		this.praise = praise;
	}


	/**
	 * Only the id is stored; the coupon row is not mapped as a relation, so reading it takes a
	 * separate lookup.
	 */
	public Long getCouponCodeId() {
		return couponCodeId;
	}


	public void setCouponCodeId(Long couponCodeId) {
		this.couponCodeId = couponCodeId;
	}


	/**
	 * Stored as a Double, so an amount such as 0.1 is kept as its nearest binary value.
	 */
	public Double getGivenCash() {
		return givenCash;
	}


	public void setGivenCash(Double givenCash) {
		this.givenCash = givenCash;
	}
	
	/**
	 * fastjson prints createTime to the second on a 24-hour clock.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}


	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Uses the same pattern as createTime. couponTime stays null until set, and fastjson leaves
	 * null fields out of its output by default.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCouponTime() {
		return couponTime;
	}

	public void setCouponTime(Date couponTime) {
		this.couponTime = couponTime;
	}


	public String getInitiatorName() {
		return initiatorName;
	}


	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}


	public String getThumbName() {
		return thumbName;
	}


	public void setThumbName(String thumbName) {
		this.thumbName = thumbName;
	}


	public Integer getCashStatus() {
		return cashStatus;
	}


	public void setCashStatus(Integer cashStatus) {
		this.cashStatus = cashStatus;
	}


	@Override
	public String toString() {
		// Lists every field declared here but not the inherited id, so two rows with equal fields
		// print the same.
		return "ActNewPraise [initiatorId=" + initiatorId + ", thumbId=" + thumbId + ", staffId=" + staffId + ", praise="
				+ praise + ", couponCodeId=" + couponCodeId + ", givenCash=" + givenCash + ", cashStatus=" + cashStatus
				+ ", createTime=" + createTime + ", couponTime=" + couponTime + ", initiatorName=" + initiatorName
				+ ", thumbName=" + thumbName + "]";
	}

	
}
