/*
 * JPA entity recording each lottery chance a user gains: the draw type, the user, the source, the
 * time, and a status saying whether the chance counted. transform copies the type and user from an
 * ActLuckDrawPlayer and stamps the current time, and leaves the source and status for the caller
 * to set. DAY_LIMIT and WEEK_LIMIT give the caps of 3 per day and 8 per week; this class only
 * holds them and never checks them.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 抽奖次数使用记录实体
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckDrawChanceRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckDrawChanceRecord extends IdEntity{

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_luckdraw_chance_record";
	public static final String CLASS_NAME = "ActLuckDrawChanceRecord";
	public static final int DAY_LIMIT = 3;//每天限额次数
	public static final int WEEK_LIMIT = 8;//一周限额次数
	/**
	 * Note the order: 1 is normal and 0 is the capped state, so a status of 0 marks a chance that
	 * hit the limit.
	 */
	public static final int STATUS_NORMAL = 1;//正常
	public static final int STATUS_MAX_LIMIT = 0;//达到限额无法继续添加 不影响数据查询统计
	
	private String luckType;//抽奖的类型
	private Long userId;//用户id
	private String soure;//奖品获得来源
	private Date addTime;//操作添加时间
	private Integer status;//状态 ：0-达到限额无法继续添加 不影响数据查询统计,1-正常
	
	public String getLuckType() {
		return luckType;
	}

	public void setLuckType(String luckType) {
		this.luckType = luckType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSoure() {
		return soure;
	}
	
	public void setSoure(String soure) {
		this.soure = soure;
	}
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getAddTime() {
		return addTime;
	}
	
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	/**
	 * The output leaves out status.
	 */
	@Override
	public String toString() {
		return "ActLuckDrawChanceRecord [id=" + id + "," + "luckType="+luckType+"," + "userId="+userId+","
				+ "soure="+soure+"," + "addTime="+addTime+"]";
	}
	
	/**
	 * Reads luckType and userId from the player, so a null player throws NullPointerException;
	 * soure and status are left unchanged.
	 */
	@Transient
	public void transform(ActLuckDrawPlayer actLuckDrawPlayer) {
		this.setLuckType(actLuckDrawPlayer.getLuckType());
		// new Date() records when transform is called, not any time taken from the player.
		this.setAddTime(new Date());
		this.setUserId(actLuckDrawPlayer.getUserId());
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
}
