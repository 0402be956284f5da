/*
 * Maps one mooncake purchase in the mid-autumn event, holding only the buyer's user id and the
 * payment time. A get-record row refers back to one of these through its buyId.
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
 * 中秋节: 月饼购买记录实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActMidAutumnBuyRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActMidAutumnBuyRecord extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_mid_autumn_buy_record";
	public static final String CLASS_NAME = "ActMidAutumnBuyRecord";

	private Long userId;//购买人id
	/**
	 * This field has no temporal annotation, and Hibernate maps such a Date as a timestamp.
	 */
	private Date payTime;//支付时间

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
}
