/*
 * Hibernate entity linking an initiator's coupon to a coupon given on the initiator's behalf by
 * another user, under the record identified by seetingId. giveCodeStatus uses
 * GIVE_CODE_STATUS_DEFAULT (0) and GIVE_CODE_STATUS_USED (1) to record whether the giving has
 * happened. createTime and useTime are timestamps serialized to the second. The entity is cached
 * read-write and uses dynamic insert/update, so null or unchanged fields are left out of SQL.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 优惠代领券
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActRecordYQYL.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActRecordYQYL extends IdEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * TABLE 表名
	 */
	public static final String TABLE_NAME = "hko_act_record_yqyl";
	
	/**
	 * CLASS 类名
	 */
	public static final String CLASS_NAME = "ActRecordYQYL";
	
	
	/**
	 * 赠送状态：0-未赠送
	 */
	public static final Integer GIVE_CODE_STATUS_DEFAULT = 0;
	
	/**
	 * 赠送状态：1-已赠送
	 */
	public static final Integer GIVE_CODE_STATUS_USED = 1;
	

	/**
	 *  设置id
	 */
	private Long seetingId;
	

	/**
	 * 发起人id
	 */
	private Long initiatorId;
	
	
	/**
	 * 赠送人id
	 */
	private Long giverId;

	/**
	 * 发起券id
	 */
	private Long initiatiorCodeId;
	
	/**
	 * 赠送券id
	 */
	private Long giveCodeId;
	
	/**
	 * 赠送状态
	 * 0-未赠送，1-已赠送
	 */
	private Integer giveCodeStatus;
	
	
	/**
	 * 创建时间
	 */
	private Date createTime;
	
	/**
	 * 使用时间
	 */
	private Date useTime;


	/**
	 * The mapped column name is derived from this property name as spelled, so renaming the
	 * property, or initiatiorCodeId below, changes the column Hibernate expects.
	 */
	public Long getSeetingId() {
		return seetingId;
	}

	public void setSeetingId(Long seetingId) {
		this.seetingId = seetingId;
	}

	public Long getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(Long initiatorId) {
		this.initiatorId = initiatorId;
	}

	public Long getGiverId() {
		return giverId;
	}

	public void setGiverId(Long giverId) {
		this.giverId = giverId;
	}

	public Long getInitiatiorCodeId() {
		return initiatiorCodeId;
	}

	public void setInitiatiorCodeId(Long initiatiorCodeId) {
		this.initiatiorCodeId = initiatiorCodeId;
	}

	public Long getGiveCodeId() {
		return giveCodeId;
	}

	public void setGiveCodeId(Long giveCodeId) {
		this.giveCodeId = giveCodeId;
	}

	/**
	 * Returns an Integer. Compare it with the status constants using equals: == on boxed values
	 * only works here because Integer.valueOf caches -128 to 127, which covers 0 and 1.
	 */
	public Integer getGiveCodeStatus() {
		return giveCodeStatus;
	}

	public void setGiveCodeStatus(Integer giveCodeStatus) {
		this.giveCodeStatus = giveCodeStatus;
	}

	/**
	 * fastjson prints both createTime and useTime with this to-the-second pattern.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getUseTime() {
		return useTime;
	}

	public void setUseTime(Date useTime) {
		this.useTime = useTime;
	}

	@Override
	public String toString() {
		// Prints all eight fields declared here, without the inherited id.
		return "ActRecordYQYL [seetingId=" + seetingId + ", initiatorId=" + initiatorId + ", giverId=" + giverId
				+ ", initiatiorCodeId=" + initiatiorCodeId + ", giveCodeId=" + giveCodeId + ", giveCodeStatus="
				+ giveCodeStatus + ", createTime=" + createTime + ", useTime=" + useTime + "]";
	}

	
	
}
