/*
 * Maps one draw result in hko_act_luckdraw_record. It holds the user and luck type, the prize won
 * with its name and a prize item parameter, and a status of STATUS_UNFINISHED (0) or STATUS_FINISH
 * (1). It also holds the play count before the draw and the creation time. Hibernate caches it
 * READ_WRITE and writes with dynamic insert and update.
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
 * 抽奖记录实体 (lucky draw result).
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckDrawRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckDrawRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luckdraw_record";
	public static final String CLASS_NAME = "ActLuckDrawRecord";
	/**
	 * Comparing the boxed status field to these int constants unboxes it, so a null status throws
	 * a NullPointerException.
	 */
	public static final int STATUS_UNFINISHED = 0;//未完成
	public static final int STATUS_FINISH = 1;//已完成

	private Long userId;
	private String luckType;
	/**
	 * A losing draw is marked by 0 rather than null, so a check for "no prize" must test for 0.
	 */
	private Long prizeId;//0 when nothing was won
	private String prizeName;
	private String prizeItemParam;//coupon code id for coupon prizes
	private Integer status;
	private Integer playCountRecord;//play count before this draw
	private Date createTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLuckType() {
		return luckType;
	}

	public void setLuckType(String luckType) {
		this.luckType = luckType;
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

	public Integer getPlayCountRecord() {
		return playCountRecord;
	}

	public void setPlayCountRecord(Integer playCountRecord) {
		this.playCountRecord = playCountRecord;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
