/*
 * Hibernate entity for hko_act_poster: one poster-generation job for a user, holding the poster,
 * its key, an encode string, the WeChat media id and upload time, and a status. Unlike most
 * entities in this package it has no @Cache annotation, so reads do not use the second-level
 * cache. Status moves through the three constants only when callers set it; nothing here enforces
 * the order.
 */
package com.nordatia.metadata.activity.entity.poster;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>文件名称：ActPoster.java</p>
 * <p>文件描述：生成海报任务</p>
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_poster")
public class ActPoster extends IdEntity{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_poster";
	public static final String CLASS_NAME="ActPoster";
	
	/**
	 * Going by the field comment, 0 is generating, 1 generated and 2 sent. status is an Integer,
	 * so it can be null until set, and dynamic insert then omits the column.
	 */
	public static final Integer STATUS_NO = 0;  // 默认,生成中
	public static final Integer STATUS_YES = 1; // 已生成
	public static final Integer STATUS_SEND = 2; // 已发送
	
	
	private String poster;
	private String posterKey;
	private Long userId;  // 生成海报的用户id
	private String weixinMediaId;
	/**
	 * Stored as a Date. Its JSON getter below formats it with a second-precision pattern.
	 */
	private Date weixinMediaCreateTime; // 海报到微信的时间
	private String encode;
	private Integer status; // 生成中为0,已生成为1,已发送为2


	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getPosterKey() {
		return posterKey;
	}

	public void setPosterKey(String posterKey) {
		this.posterKey = posterKey;
	}

	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getWeixinMediaId() {
		return weixinMediaId;
	}
	public void setWeixinMediaId(String weixinMediaId) {
		this.weixinMediaId = weixinMediaId;
	}
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getWeixinMediaCreateTime() {
		return weixinMediaCreateTime;
	}
	public void setWeixinMediaCreateTime(Date weixinMediaCreateTime) {
		this.weixinMediaCreateTime = weixinMediaCreateTime;
	}
	@Override
	public String toString() {
		// Prints id, poster, userId and the WeChat fields. posterKey, encode and status are not
		// shown, so check them separately when tracing a job.
		return "ActPoster [id=" + id +",poster=" + poster + ",userId=" + userId 
				+",weixinMediaId=" + weixinMediaId +",weixinMediaCreateTime=" + weixinMediaCreateTime 
				+ "]";
	}
}
