/*
 * Maps a row of hko_act_experience_setting. For one activity key, city code and apply type it
 * holds the number of places left, a display name, and the coupon card id handed out. Unlike the
 * other activity entities here it extends BaseEntity rather than IdEntity. It is cached READ_WRITE
 * and uses dynamic insert and update.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 雨露计划: 体验名额设置实体(按活动key、城市和申请类型).
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActExperienceSetting.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActExperienceSetting extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_experience_setting";
	public static final String CLASS_NAME = "ActExperienceSetting";

	/**
	 * num counts the places left, not a total. With dynamic update, changing only num writes only
	 * that column.
	 */
	private Integer num;//剩余名额
	private String applyName;//申请名称
	private Integer applyType;//申请类型
	private Long cardId;//发放的优惠券cardId
	private String cityCode;//城市编码
	private String activityKey;//活动key

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public Integer getApplyType() {
		return applyType;
	}

	public void setApplyType(Integer applyType) {
		this.applyType = applyType;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getActivityKey() {
		return activityKey;
	}

	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}
}
