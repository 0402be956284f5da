/*
 * Maps one red packet in the 2016 red packet event: the receiving user, the user who sent it, and
 * the amount. Both ids are plain Long user ids, not relations, so loading a row loads neither
 * user. No field is marked unique, so the same pair of users can appear in many rows.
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
 * 红包2016: 红包记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActRedPack2016.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActRedPack2016 extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_red_pack2016";
	public static final String CLASS_NAME = "ActRedPack2016";

	private Long userId;//用户id
	private Long senderId;//发红包用户id
	/**
	 * The amount is stored as a Double, and the class sets no unit or precision for it.
	 */
	private Double bonusAmount;//红包金额

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getSenderId() {
		return senderId;
	}

	public void setSenderId(Long senderId) {
		this.senderId = senderId;
	}

	public Double getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(Double bonusAmount) {
		this.bonusAmount = bonusAmount;
	}
}
