/*
 * Maps one prize row in hko_act_luckdraw_prize, grouped by luck type and prize group. Each row
 * holds a name, a big image, a type, a parameter whose meaning depends on the type, a give type, a
 * win rate, the stock left, the count already granted and a status. Hibernate caches it READ_WRITE
 * and uses dynamic insert and update.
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
 * 抽奖奖品实体 (lucky draw prize).
 * grant_total is raised in SQL (grant_total+1), so the column defaults to 0.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckDrawPrize.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckDrawPrize extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luckdraw_prize";
	public static final String CLASS_NAME = "ActLuckDrawPrize";

	private String luckType;//抽奖类型
	private String prizeGroup;//奖品组
	private String name;
	private String imageBig;//大图
	private Integer type;//1-优惠券 2-实物
	/**
	 * Read param together with type, because for type 1 it holds a coupon card id.
	 */
	private Long param;//type 1: coupon card id
	private Integer giveType;
	/**
	 * An integer share of 10000, so 250 means a 2.5 percent chance and 10000 a certain win.
	 */
	private Integer rate;//中奖概率, out of 10000
	private Integer surplusCount;//剩余库存
	private Integer grantTotal;//已发放数
	private Integer status;//1-可用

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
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

	public Integer getGiveType() {
		return giveType;
	}

	public void setGiveType(Integer giveType) {
		this.giveType = giveType;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public Integer getSurplusCount() {
		return surplusCount;
	}

	public void setSurplusCount(Integer surplusCount) {
		this.surplusCount = surplusCount;
	}

	/**
	 * Dynamic insert leaves a null grantTotal out of the INSERT, so this default makes new rows
	 * start at 0. The SQL increment grant_total+1 needs that start value, since null+1 stays null.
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
