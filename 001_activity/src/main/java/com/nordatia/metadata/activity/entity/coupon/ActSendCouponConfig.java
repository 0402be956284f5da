/*
 * Hibernate entity for hko_act_send_coupon_config. Each row ties a key type to a number of coupons
 * to send, a card id and a rule id, plus two free remark columns. It extends BaseEntity rather
 * than IdEntity, so whatever identity and shared columns it maps come from that base class.
 * Dynamic insert and update and a READ_WRITE second-level cache apply.
 */
package com.nordatia.metadata.activity.entity.coupon;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>文件名称：ActSendCouponConfig.java</p>
 * <p>文件描述：订单发放红包配置表</p>
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_send_coupon_config")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActSendCouponConfig extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_send_coupon_config";
	public static final String CLASS_NAME="ActSendCouponConfig";
    
	/**
	 * These are the expected keyType values, but keyType is a plain String with no check here. Any
	 * other text is stored as-is, and comparison is case-sensitive: "a4" does not equal
	 * KEY_TYPE_A4. The order types in ActPosterUser carry lowercase suffixes such as POSTER_a4, so
	 * the two sets are not equal strings.
	 */
	public static final String KEY_TYPE_A4 ="A4";
    public static final String KEY_TYPE_A6 ="A6";
    public static final String KEY_TYPE_A8 ="A8";
    public static final String KEY_TYPE_ZJS ="ZJS";
    public static final String KEY_TYPE_CTY ="CTY";
    public static final String KEY_TYPE_BM ="BM";

    private String keyType;
    /**
     * Boxed Integer, so null means unset. Under dynamic insert a null value is left out of the
     * INSERT.
     */
    private Integer sendNum;
    private Long cardId;
    /**
     * cardId and ruleId hold bare ids with no mapped association, so loading this row loads
     * nothing else.
     */
    private Long ruleId;
    private String remark1;
    private String remark2;



	public String getKeyType() {
		return keyType;
	}

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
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

    @Override
    public String toString() {
        // Lists only the fields declared in this class; inherited BaseEntity state is not printed.
        return "ActPosterConfig{" +
                "keyType='" + keyType + '\'' +
                ", sendNum=" + sendNum +
                ", cardId=" + cardId +
                ", ruleId=" + ruleId +
                ", remark1='" + remark1 + '\'' +
                ", remark2='" + remark2 + '\'' +
                '}';
    }


}
