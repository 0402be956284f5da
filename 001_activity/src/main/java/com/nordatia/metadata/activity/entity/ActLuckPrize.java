/*
 * Maps one prize of the luck draw: its kind, a numeric parameter whose meaning depends on that
 * kind, a win rate, a running count of grants and a status. Dynamic insert leaves null fields out
 * of the insert statement, and that is what lets the column default fill grant_total when
 * grantTotal was never set.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 任性回馈 抽奖奖品实体.
 * grant_total is raised in SQL (grant_total+1), so the column defaults to 0.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckPrize.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckPrize extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luck_prize";
	public static final String CLASS_NAME = "ActLuckPrize";

	private String name;
	private Integer type;//0-实物(抽奖号) 1-优惠券 2-其他
	private Long param;//type 0: code prefix; type 1: coupon card id
	/**
	 * A rate of 250 means 250 out of 10000, a 2.5 percent chance per draw.
	 */
	private Integer rate;//中奖概率, out of 10000
	private Integer grantTotal;//已发放数
	private Integer status;//1-可用

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getParam() {
		return param;
	}

	public void setParam(Long param) {
		this.param = param;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	/**
	 * The database applies this default, so a prize saved from Java with grantTotal unset still
	 * holds null in memory until it is read back.
	 */
	@Column(columnDefinition = "int default 0")
	public Integer getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(Integer grantTotal) {
		this.grantTotal = grantTotal;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
