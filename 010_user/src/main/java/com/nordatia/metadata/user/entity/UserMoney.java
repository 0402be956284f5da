/*
 * JPA entity holding a user's money as three spendable amounts, each with a frozen partner:
 * usableMoney with unusableMoney, givenCash with unusableCash, prepayCash with unusablePrepayCash.
 * UserMoneyService moves amounts between each pair and saves the whole object. DynamicInsert and
 * DynamicUpdate make Hibernate write only non-null or changed columns. The READ_WRITE second-level
 * cache keeps loaded rows across sessions.
 */
package com.nordatia.metadata.user.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 用户资金账户: 可用余额(usableMoney)、赠送现金(givenCash)、预付卡余额(prepayCash),
 * 以及交易进行中冻结的三项金额(unusableMoney、unusableCash、unusablePrepayCash)。
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = UserMoney.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UserMoney extends IdEntity {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "hko_user_money";

	public static final String CLASS_NAME = "UserMoney";

	/**
	 * The service finds accounts by this id through a single-result query, so each user is
	 * expected to have one row.
	 */
	private Long userId;
	/**
	 * Amounts may be null in a stored row; every service method reads them as 0 and does its
	 * arithmetic through BigDecimalUtils.
	 */
	private Double usableMoney; // 可用余额
	private Double unusableMoney; // 冻结的余额
	private Double givenCash; // 赠送现金
	private Double unusableCash; // 冻结的赠送现金
	private Double prepayCash; // 预付卡余额
	private Double unusablePrepayCash; // 冻结的预付卡余额

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Double getUsableMoney() {
		return usableMoney;
	}

	public void setUsableMoney(Double usableMoney) {
		this.usableMoney = usableMoney;
	}

	public Double getUnusableMoney() {
		return unusableMoney;
	}

	public void setUnusableMoney(Double unusableMoney) {
		this.unusableMoney = unusableMoney;
	}

	public Double getGivenCash() {
		return givenCash;
	}

	public void setGivenCash(Double givenCash) {
		this.givenCash = givenCash;
	}

	public Double getUnusableCash() {
		return unusableCash;
	}

	public void setUnusableCash(Double unusableCash) {
		this.unusableCash = unusableCash;
	}

	public Double getPrepayCash() {
		return prepayCash;
	}

	public void setPrepayCash(Double prepayCash) {
		this.prepayCash = prepayCash;
	}

	public Double getUnusablePrepayCash() {
		return unusablePrepayCash;
	}

	public void setUnusablePrepayCash(Double unusablePrepayCash) {
		this.unusablePrepayCash = unusablePrepayCash;
	}
}
