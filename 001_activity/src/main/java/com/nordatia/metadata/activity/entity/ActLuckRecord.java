/*
 * Maps one draw of the luck game by a user: the prize won, that prize's name, the issued item's
 * parameter as text, a status and a creation time. A draw that won nothing keeps its row, and a
 * zero prizeId, not null, marks that miss.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 任性回馈 抽奖记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luck_record";
	public static final String CLASS_NAME = "ActLuckRecord";
	/**
	 * Two status values are named here. A null status, or any value outside 0 and 1, matches
	 * neither constant.
	 */
	public static final int STATUS_UNFINISHED = 0;//未完成
	public static final int STATUS_FINISH = 1;//已完成

	private Long userId;
	private Long prizeId;//0 when nothing was won
	/**
	 * This copy is stored apart from prizeId, so the name on the record stays whatever was set at
	 * draw time even if the prize row changes later.
	 */
	private String prizeName;
	/**
	 * This is a String even when the value is a numeric id, so callers that need the id must parse
	 * it.
	 */
	private String prizeItemParam;//lottery code or coupon code id
	private Integer status;
	private Date createTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getPrizeId() {
		return prizeId;
	}

	public void setPrizeId(Long prizeId) {
		this.prizeId = prizeId;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public String getPrizeItemParam() {
		return prizeItemParam;
	}

	public void setPrizeItemParam(String prizeItemParam) {
		this.prizeItemParam = prizeItemParam;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
