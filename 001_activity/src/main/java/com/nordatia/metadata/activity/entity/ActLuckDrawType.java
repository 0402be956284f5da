/*
 * Maps a row of hko_act_luck_draw_type that assigns a prize group and a draw rule to a luck type,
 * together with a status. STATUS_NORMAL (1) matches the status value its comment calls normal, and
 * rule 0 means winning by the prizes' rates. It is cached READ_WRITE and uses dynamic insert and
 * update.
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
 * 抽奖类型实体: a luck type with its prize groups and draw rule.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckDrawType.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckDrawType extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luck_draw_type";
	public static final String CLASS_NAME = "ActLuckDrawType";
	public static final int STATUS_NORMAL = 1;//正常

	private String luckType;
	/**
	 * Stored as a plain string, like the same-named field of ActLuckDrawPrize; no JPA association
	 * links the two entities.
	 */
	private String prizeGroup;
	private Integer rule;//0-以概率中奖
	private Integer status;//1-正常

	public String getLuckType() {
		return luckType;
	}

	public void setLuckType(String luckType) {
		this.luckType = luckType;
	}

	public String getPrizeGroup() {
		return prizeGroup;
	}

	public void setPrizeGroup(String prizeGroup) {
		this.prizeGroup = prizeGroup;
	}

	public Integer getRule() {
		return rule;
	}

	public void setRule(Integer rule) {
		this.rule = rule;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
