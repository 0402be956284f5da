/*
 * Hibernate entity for one user's entry in a draw activity that tracks sharing. It is mapped to
 * TABLE_NAME and held in the second-level cache with read-write concurrency. Each row holds the
 * referring user id, the allowed and used draw counts, share state, a share code and delivery
 * contact fields. getSurplusCount derives the remaining draws from the two counters, and toString
 * prints a subset of fields plus the inherited id. Dynamic insert/update sends only non-null
 * fields in an INSERT and only changed fields in an UPDATE.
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
 * 用户
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckPlayer.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActLuckPlayer extends IdEntity {
	private static final long serialVersionUID = 701435569062631363L;

	
	/**
	 * TABLE 表名
	 */
	public static final String TABLE_NAME = "hko_act_luck_player";

	public static final String CLASS_NAME = "ActLuckPlayer";

	/**
	 * 是否分享 0:未分享 1:已分享
	 */
	public static int ISSHARE_NO = 0; /** 未分享 */	
	/**
	 * Paired with ISSHARE_NO = 0 as the values stored in isShare.
	 */
	public static int ISSHARE_YES = 1; /** 已分享*/
	
	
	/**
	 * 每人默认的抽奖次数
	 */
	public static int INIT_ALLOWS_COUNT = 5;
	
	/**
	 * Declared as 10 next to INIT_ALLOWS_COUNT = 5. allowsCount is only set through its setter, so
	 * callers decide which allowance applies.
	 */
	public static int SHARE_ALLOWS_COUNT = 10;
	
	/**
	 * 抢券中状态
	 */
	public static int HAS_COUPON_NO = 0;
	/**
	 * Values stored in hasCoupon: 0 until marked, 1 once marked.
	 */
	public static int HAS_COUPON_YES = 1;
	/**
	 * 用户id
	 */
	private Long userId;
	/**
	 * 用户姓名
	 */
	private String userName;
	
	/**
	 * 用户头像
	 */
	private String userIcon;
	
	/**
	 * 上个用户id
	 */
	private Long parentUserId;
	
	/**
	 * 允许参与总次数 5+N
	 */
	private Integer allowsCount;
	
	/**
	 * 已参与总次数
	 */
	private Integer playCount;
	
	/**
	 * 是否抢过券数
	 */
	private Integer hasCoupon;

	/**
	 * 是否分享 0:未分享 1:已分享
	 */
	private Integer isShare;
	
	/**
	 * 电话号码
	 */
	private String phone;
	
	/**
	 * 来源
	 */
	private String adFrom;
	
	/**
	 * 用户分享出去的 code
	 */
	private String shareCode;
	
	
	/**
	 * 抽奖备注
	 */
	private String remark;

    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 详细地址
     */
    private String locAddress;
    /**
     * 联系人
     */
    private String locContact;
    /**
     * 联系电话
     */
    private String locPhone;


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

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public Long getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(Long parentUserId) {
		this.parentUserId = parentUserId;
	}

	public Integer getAllowsCount() {
		return allowsCount;
	}

	public void setAllowsCount(Integer allowsCount) {
		this.allowsCount = allowsCount;
	}
	
	public Integer getPlayCount() {
		return playCount;
	}

	public void setPlayCount(Integer playCount) {
		this.playCount = playCount;
	}
	
	@javax.persistence.Column(columnDefinition = "int default 0")
	public Integer getHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(Integer hasCoupon) {
		this.hasCoupon = hasCoupon;
	}

	public Integer getIsShare() {
		return isShare;
	}

	public void setIsShare(Integer isShare) {
		this.isShare = isShare;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAdFrom() {
		return adFrom;
	}

	public void setAdFrom(String adFrom) {
		this.adFrom = adFrom;
	}
	
	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
    /**
     * fastjson prints createTime with this pattern, to the second on a 24-hour clock.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}


	public String getLocAddress() {
		return locAddress;
	}

	public void setLocAddress(String locAddress) {
		this.locAddress = locAddress;
	}

	public String getLocContact() {
		return locContact;
	}

	public void setLocContact(String locContact) {
		this.locContact = locContact;
	}

	public String getLocPhone() {
		return locPhone;
	}

	public void setLocPhone(String locPhone) {
		this.locPhone = locPhone;
	}
	
	/**
	 * 剩余次数
	 * 5-2
	 */
	@Transient
	public Integer getSurplusCount() {
		// Both Integers are unboxed, so a null allowsCount or playCount throws
		// NullPointerException. Example: allowsCount 15 (5 plus 10 extra) with playCount 4 gives
		// 11. Nothing prevents a negative result once playCount passes allowsCount.
		return this.allowsCount - this.playCount;
	}

	@Override
	public String toString() {
		// Leaves out userName, userIcon, hasCoupon and the three loc contact fields. id is
		// inherited from IdEntity.
		return "ActLuckPlayer [userId=" + userId + ", parentUserId=" + parentUserId + ", allowsCount=" + allowsCount
				+ ", playCount=" + playCount + ", isShare=" + isShare + ", phone=" + phone + ", adFrom=" + adFrom
				+ ", shareCode=" + shareCode + ", remark=" + remark + ", createTime=" + createTime + ", id=" + id + "]";
	}
	
	
}
