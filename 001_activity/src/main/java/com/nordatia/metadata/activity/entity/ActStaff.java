/*
 * Maps a staff member who can be liked in the like event, carrying only a running total of likes.
 * ActStaffPraise rows refer to a staff member through their staffId.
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
 * 点赞活动 员工实体.
 * praise_total is raised in SQL (praise_total+1), so the column defaults to 0.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActStaff.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActStaff extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_staff";
	public static final String CLASS_NAME = "ActStaff";

	private Integer praiseTotal;//点赞总数

	/**
	 * The database default fills the column only when the insert omits it, which dynamic insert
	 * does while praiseTotal is null.
	 */
	@Column(columnDefinition = "int default 0")
	public Integer getPraiseTotal() {
		return praiseTotal;
	}

	public void setPraiseTotal(Integer praiseTotal) {
		this.praiseTotal = praiseTotal;
	}
}
