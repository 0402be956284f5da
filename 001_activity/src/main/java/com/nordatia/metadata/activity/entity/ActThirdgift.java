/*
 * Maps one third-party gift: a display name and the id of the coupon card it stands for. A
 * qualification row refers to a gift through its thirdgiftId.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 第三方礼品实体: the coupon a qualification gets.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActThirdgift.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActThirdgift extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_thirdgift";
	public static final String CLASS_NAME = "ActThirdgift";

	private String name;
	private Long couponId;//coupon card id

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}
}
