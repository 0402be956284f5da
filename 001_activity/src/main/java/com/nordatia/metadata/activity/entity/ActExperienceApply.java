/*
 * JPA entity for one user's application in an experience-card or appointment-form activity: who
 * applied, from where and through which channel, plus the coupon, SMS and order progress of the
 * application. Several groups of int constants live here: card status 0–3, an SMS flag 0–1,
 * payment status 0–3 plus 4, and order stages 20–100. The card-status and payment groups reuse the
 * values 0 to 3, so a number only has meaning together with the field it was read from.
 * getStatusName turns status into a display label.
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

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActExperienceApply.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActExperienceApply extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_experience_apply";
	public static final String CLASS_NAME = "ActExperienceApply";
	/**
	 * These card-status values are stored in status, and getStatusName gives a label for each of 0
	 * to 3.
	 */
	public static final int STATUS_NORMAL = 0;//领取状态：未领取，未使用
	public static final int STATUS_TO_SEND = 1;//领取状态：代发放
	public static final int STATUS_TO_USERD = 2;//领取状态：已使用
	public static final int STATUS_TO_REFUSE = 3;//领取状态：已拒绝
	public static final int REMIND_SMS_NOT_SEND = 0;//是否已发送短信：否，未发送到手机
	public static final int REMIND_SMS_SEND = 1;//是否已发送短信：是，已发送到手机

	/**
	 * These reuse the card-status numbers (STATUS_UNPAY and STATUS_NORMAL are both 0), so the two
	 * groups cannot be told apart by value alone.
	 */
	public static final int STATUS_UNPAY = 0;//支付状态：未支付
	public static final int STATUS_PAYED = 1;//支付状态：已支付
	public static final int STATUS_CANCEL = 2;//支付状态：取消订单
	public static final int STATUS_CANCEL_REFUND = 3;//支付状态：取消订单退款

	/**
	 * getStatusName has no branch for 4, so a status of 4 displays as an empty string.
	 */
	public static final int STATUS_EMPTY = 4;//尚未领取预约单

	/**
	 * Stage codes rise with each later step listed here, from 20 up to 100, and are not
	 * consecutive; for example, dispatch at 35 sits between 30 and 40.
	 */
	public static final int STATUS_SERVICE_ACCEPT = 20;//已受理
	public static final int STATUS_SERVICE_CONFIRM = 30;//已确认
	public static final int STATUS_SERVICE_DISPATCH = 35;//已派工
	public static final int STATUS_OFFLINE_SIGNED = 37;//已签到
	public static final int STATUS_ON_SERVICE = 40;//已技师服务完成
	public static final int STATUS_AFTER_SERVICE = 50;//售后结束
	public static final int STATUS_FINANCIAL_AUDIT = 60;//财务审核完成
	public static final int STATUS_DELIVERED = 100;//完成配送交付

	/**
	 * Boxed ids and codes can be null, and DynamicInsert then omits those columns from the INSERT.
	 */
	private Long userId; //用于关联找到uuap对应的userName
	private String userName;
	private String cityCode;
	private Long seetingId; //活动设置表ID--暂时没用到
	private String applyActivityKey;//对应settingID的KEY[首页团购、集团客户预约单...]
	/**
	 * applyType is an Integer but adFrom is a String, so the PC/App channel is held as the text
	 * "1" or "2", not as a number.
	 */
	private Integer applyType; //用于判断是领取体验卡(1)还是预约单(2)
	private String applyName; //领预约单的姓名
	private String phone; //手机号
	private String community; //社区
	private Long codeId;
	private Integer status;
	private String adFrom; //用于区分是PC端(1)还是App端(2)
	private String remark; //备注
	/**
	 * The getters below give all three timestamps a second-precision JSON format, unlike the
	 * date-only formats used elsewhere.
	 */
	private Date sendCouponTime;
	private Date createTime;
	private Date useCouponTime; //使用(领取)时间
	/**
	 * 是否已去短信平台发送领取体验卡信息
	 */
	private Integer markRemindSms;

	/**
	 * 综合预约单订单状态
	 */
	private Integer orderStatus;

	/**
	 * 预约单支付状态
	 */
	private Integer firstOrderStatus;

	/**
	 * 自愿支付押金
	 */
	private Integer secondOrderStatus;

	/**
	 * 最终审核合同金额
	 */
	private Double totalAmount;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Long getSeetingId() {
		return seetingId;
	}

	public void setSeetingId(Long seetingId) {
		this.seetingId = seetingId;
	}

	public String getApplyActivityKey() {
		return applyActivityKey;
	}

	public void setApplyActivityKey(String applyActivityKey) {
		this.applyActivityKey = applyActivityKey;
	}

	public Integer getApplyType() {
		return applyType;
	}

	public void setApplyType(Integer applyType) {
		this.applyType = applyType;
	}

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public Long getCodeId() {
		return codeId;
	}

	public void setCodeId(Long codeId) {
		this.codeId = codeId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getAdFrom() {
		return adFrom;
	}

	public void setAdFrom(String adFrom) {
		this.adFrom = adFrom;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getSendCouponTime() {
		return sendCouponTime;
	}

	public void setSendCouponTime(Date sendCouponTime) {
		this.sendCouponTime = sendCouponTime;
	}

	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date getUseCouponTime() {
		return useCouponTime;
	}

	public void setUseCouponTime(Date useCouponTime) {
		this.useCouponTime = useCouponTime;
	}

	public Integer getMarkRemindSms() {
		return markRemindSms;
	}

	public void setMarkRemindSms(Integer markRemindSms) {
		this.markRemindSms = markRemindSms;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getFirstOrderStatus() {
		return firstOrderStatus;
	}

	public void setFirstOrderStatus(Integer firstOrderStatus) {
		this.firstOrderStatus = firstOrderStatus;
	}

	public Integer getSecondOrderStatus() {
		return secondOrderStatus;
	}

	public void setSecondOrderStatus(Integer secondOrderStatus) {
		this.secondOrderStatus = secondOrderStatus;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	/**
	 * The output leaves out id, firstOrderStatus, secondOrderStatus and totalAmount.
	 */
	@Override
	public String toString() {
		return "ActExperienceApply [userId=" + userId + ", userName=" + userName + ", cityCode=" + cityCode
				+ ", seetingId=" + seetingId + ", applyActivityKey=" + applyActivityKey + ", applyType=" + applyType
				+ ", applyName=" + applyName + ", phone=" + phone + ", community=" + community + ", codeId=" + codeId
				+ ", status=" + status + ", adFrom=" + adFrom + ", remark=" + remark + ", sendCouponTime="
				+ sendCouponTime + ", createTime=" + createTime + ", useCouponTime=" + useCouponTime
				+ ", markRemindSms=" + markRemindSms + ", orderStatus=" + orderStatus + "]";
	}


	@Transient
	public String getStatusName() {
		// The null check must come first, because comparing a null Integer with an int constant
		// unboxes it and throws NullPointerException.
		if (status == null) {
			return "默认状态";
		} else if (status == STATUS_NORMAL) {
			return "默认状态";
		} else if (status == STATUS_TO_SEND) {
			return "已发送";
		} else if (status == STATUS_TO_USERD) {
			return "已使用";
		} else if (status == STATUS_TO_REFUSE) {
			return "已拒绝";
		}
		// Any status outside 0–3, such as STATUS_EMPTY (4), ends here with an empty label.
		return "";
	}

}
