/*
 * Persistent group-purchase rule that holds an activity key and name, a status and four count
 * limits: the minimum and maximum members per group, and the per-person caps on joining and
 * opening groups. The dynamic insert and update annotations make Hibernate write only the columns
 * that are set or changed. Rows are kept in a read-write second-level cache. TABLE_NAME names the
 * mapped table.
 */
package com.nordatia.metadata.coupon.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 拼团规则
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = GroupPurchaseRule.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupPurchaseRule extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_group_purchase_rule";

	/** 类名  */
	public static final String CLASS_NAME = "GroupPurchaseRule";

	/** 进行中 */
	public static final Integer STATUS_YES = 1;

	/** 活动码 */
	private String actKey;

	/** 活动名称 */
	private String actName;

	/** 状态 */
	private Integer status;

	/** 成团最少人数 */
	private Integer minNum;

	/** 每团最多人数 */
	private Integer maxNum;

	/** 每人最多参团次数 */
	private Integer joinMaxNum;

	/** 每人最多开团次数 */
	private Integer openMaxNum;

	/**
	 * The tests look a rule up by this key through getGroupPurchaseRuleByKey, so they make a key
	 * per rule with nanoTime.
	 */
	public String getActKey() {
		return actKey;
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getMinNum() {
		return minNum;
	}

	public void setMinNum(Integer minNum) {
		this.minNum = minNum;
	}

	public Integer getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}

	public Integer getJoinMaxNum() {
		return joinMaxNum;
	}

	public void setJoinMaxNum(Integer joinMaxNum) {
		this.joinMaxNum = joinMaxNum;
	}

	public Integer getOpenMaxNum() {
		return openMaxNum;
	}

	public void setOpenMaxNum(Integer openMaxNum) {
		this.openMaxNum = openMaxNum;
	}
}
