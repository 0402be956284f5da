/*
 * Hibernate entity for one user's credit line: the granted total, the part already used, the
 * holder's identity card number, a remark, the creator, the creation time and a status of
 * STATUS_NORMAL or STATUS_INVALID. @DynamicInsert and @DynamicUpdate make Hibernate write only
 * non-null columns on insert and only changed columns on update. The READ_WRITE strategy keeps
 * instances in the second-level cache.
 */
package com.nordatia.metadata.credit.entity;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 信用账户
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CreditAccount.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CreditAccount extends IdEntity {

	/**
	 * Fixed serialization version, which Java serialization compares when an instance is read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_credit_account";

	/** 类名 */
	public static final String CLASS_NAME = "CreditAccount";

	/** 正常 */
	public static final Integer STATUS_NORMAL = 0;

	/** 禁用 */
	public static final Integer STATUS_INVALID = 1;

	/** 用户id */
	private Long userId;

	/** 授信总额 */
	private Double totalAmount;

	/** 已用额度 */
	private Double usedAmount;

	/** 身份证号 */
	private String identityCard;

	/** 备注 */
	private String remark;

	/** 创建人 */
	private String createBy;

	/** 创建时间 */
	private Date createTime;

	/** 状态 */
	private Integer status;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * This is the upper bound of the line. The service tests expect isUsable to accept a request
	 * equal to this total minus the used amount and to reject anything above it: with 5000 granted
	 * and nothing used, 5000 passes and 5000.01 fails.
	 */
	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Boxed, so it can be null, but the tests expect a newly created account to read back 0.0.
	 */
	public Double getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(Double usedAmount) {
		this.usedAmount = usedAmount;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Compare against STATUS_NORMAL or STATUS_INVALID with equals, because both sides are Integer
	 * objects.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
