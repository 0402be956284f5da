/*
 * Maps a grant key to hko_coupon_grant_code. One keyCode stands for several coupon codes of a
 * grant, whose ids are stored as one comma-separated string, and the row records who claimed it
 * and when. Status is 0 before use and 1 after, per the field comment. getCouponCodeIdList turns
 * the stored string back into ids and is @Transient, so it is not mapped.
 */
package com.nordatia.metadata.coupon.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.IdEntity;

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
 * 赠送编码: a key over a list of coupon codes of a grant; status 0 new, 1 used.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CouponGrantCode.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CouponGrantCode extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_coupon_grant_code";

	/** 类名  */
	public static final String CLASS_NAME = "CouponGrantCode";

	/** 优惠码ID分隔符 */
	public static final String COUPON_REGEX = ",";

	/** 发放方案ID */
	private Long grantId;

	/** 优惠码ID(多个，用 "," 分开) */
	private String couponCodeIds;

	/** 赠送编码 (32 chars) */
	private String keyCode;

	/** 状态: 0 未使用, 1 已使用 */
	private Integer status;

	/** 领取用户ID */
	private Long userId;

	/** 创建时间 */
	private Date createTime;

	/** 领取时间 */
	private Date useTime;

	public Long getGrantId() {
		return grantId;
	}

	public void setGrantId(Long grantId) {
		this.grantId = grantId;
	}

	public String getCouponCodeIds() {
		return couponCodeIds;
	}

	/**
	 * Ids must be joined with COUPON_REGEX and no spaces, since getCouponCodeIdList parses each
	 * piece as a long.
	 */
	public void setCouponCodeIds(String couponCodeIds) {
		this.couponCodeIds = couponCodeIds;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUseTime() {
		return useTime;
	}

	public void setUseTime(Date useTime) {
		this.useTime = useTime;
	}

	@Transient
	public List<Long> getCouponCodeIdList() {
		// Builds a new mutable list on each call, empty when couponCodeIds is null. String.split
		// drops trailing empty tokens only, so "5,7," gives [5, 7]. ",5", "5,,7", " 7" and an
		// empty string all reach Long.parseLong with a bad piece and throw NumberFormatException.
		List<Long> couponCodeIdList = Lists.newArrayList();
		if (couponCodeIds != null) {
			for (String couponCodeIdStr : couponCodeIds.split(COUPON_REGEX)) {
				couponCodeIdList.add(Long.parseLong(couponCodeIdStr));
			}
		}
		return couponCodeIdList;
	}
}
