/*
 * Hibernate entity for hko_coop_qfb_record holding one cooperation submission: the cooperating
 * party, a contact person and contact way, the cooperation way, free-text content and a creation
 * time. Dynamic insert and update limit the SQL to non-null or changed columns. A READ_WRITE
 * second-level cache serves repeated reads of the same row.
 */
package com.nordatia.metadata.activity.entity.coop;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_coop_qfb_record")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class QFBRecord extends IdEntity{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_coop_qfb_record";	
	public static final String CLASS_NAME="QFBRecord";
	private String cooperator;
	private String contacter;
	private String contactWay;
	private String cooperationWay;
	private String content;
	/**
	 * Nothing here fills createTime, so it stays null until a caller sets it. With dynamic insert,
	 * a null value is left out of the INSERT and any database default for the column applies.
	 */
	private Date createTime;
	
	public String getCooperator() {
		return cooperator;
	}
	public void setCooperator(String cooperator) {
		this.cooperator = cooperator;
	}
	public String getContacter() {
		return contacter;
	}
	public void setContacter(String contacter) {
		this.contacter = contacter;
	}
	public String getContactWay() {
		return contactWay;
	}
	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}
	public String getCooperationWay() {
		return cooperationWay;
	}
	public void setCooperationWay(String cooperationWay) {
		this.cooperationWay = cooperationWay;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * fastjson writes this date as text in the given pattern instead of a millisecond number. It
	 * has no effect on how Hibernate stores the value.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	@Override
	public String toString() {
		// createTime prints through Date.toString, not the JSON pattern above.
		return "QFBRecord [id=" + id +",cooperator=" + cooperator +",contacter=" + contacter +",contactWay=" + contactWay +",cooperationWay=" + cooperationWay +",content=" + content +",createTime=" + createTime 
				+ "]";
	}	
	
}
