/*
 * Hibernate entity for hko_act_send_coupon_rule: a rule key and activity name with an
 * order-creation time window, a send deadline, an on/off status and two remarks. The class only
 * stores these values. It enforces no order between the dates and no range on status, so code that
 * selects orders or sends coupons must apply the window itself. Dynamic insert and update and a
 * READ_WRITE second-level cache apply as for the other entities here.
 */
package com.nordatia.metadata.activity.entity.coupon;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.BaseEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>文件名称：ActSendCouponRule.java</p>
 * <p>文件描述：订单发放红包规则表</p>
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_send_coupon_rule")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActSendCouponRule extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_send_coupon_rule";
	public static final String CLASS_NAME="ActSendCouponRule";
    /**
     * STATUS_YES is 0 and STATUS_NO is 1, so a stored 1 is the "no" state. status is an Integer,
     * so status == STATUS_YES unboxes it and throws NullPointerException when status is null.
     * Integer.valueOf(STATUS_YES).equals(status) avoids that.
     */
    public static final int STATUS_YES = 0;
    public static final int STATUS_NO = 1;

	/**
	 * The three dates are independent fields. Nothing here checks that orderCreateStartTime is
	 * before orderCreateEndTime or where sendEndTime falls, and a null is stored as null.
	 */
	private Date orderCreateStartTime;
    private Date orderCreateEndTime;
    private Date sendEndTime;
    private Integer status;
    private String ruleKey;
    private String actName;
    private String remark1;
    private String remark2;

    /**
     * All three date getters share this fastjson pattern, which has second precision. A time with
     * 500 ms is written without them and reads back as .000.
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getOrderCreateStartTime() {
		return orderCreateStartTime;
	}

	public void setOrderCreateStartTime(Date orderCreateStartTime) {
		this.orderCreateStartTime = orderCreateStartTime;
	}

    @JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getOrderCreateEndTime() {
		return orderCreateEndTime;
	}

	public void setOrderCreateEndTime(Date orderCreateEndTime) {
		this.orderCreateEndTime = orderCreateEndTime;
	}

    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(Date sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRuleKey() {
        return ruleKey;
    }

    public void setRuleKey(String ruleKey) {
        this.ruleKey = ruleKey;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    @Override
    public String toString() {
        // Prints only the fields declared here; inherited BaseEntity fields are not included.
        return "ActSendCouponRule{" +
                "orderCreateStartTime=" + orderCreateStartTime +
                ", orderCreateEndTime=" + orderCreateEndTime +
                ", sendEndTime=" + sendEndTime +
                ", status=" + status +
                ", ruleKey='" + ruleKey + '\'' +
                ", actName='" + actName + '\'' +
                ", remark1='" + remark1 + '\'' +
                ", remark2='" + remark2 + '\'' +
                '}';
    }
}
