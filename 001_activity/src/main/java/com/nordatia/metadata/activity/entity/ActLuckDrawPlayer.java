/*
 * Hibernate entity for one user's draw-chance record, mapped to the table named by TABLE_NAME. The
 * counters live in allowsCount, playCount and obtainCount, and getSurplusCount derives the
 * remaining draws from the first two without a column of its own. @DynamicInsert and
 * @DynamicUpdate make Hibernate put only non-null fields into an INSERT and only changed fields
 * into an UPDATE. A status left null at insert therefore falls back to the column default. Date
 * getters carry fastjson formats, so JSON output shows timestamps to the second.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 用户
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActLuckDrawPlayer.TABLE_NAME)
public class ActLuckDrawPlayer extends IdEntity {
	private static final long serialVersionUID = 701435569062631363L;

	
	/**
	 * TABLE 表名
	 */
	public static final String TABLE_NAME = "hko_act_luckdraw_player";

	public static final String CLASS_NAME = "ActLuckDrawPlayer";
	/**
	 * 是否分享
	 */
	public static int ISSHARE_NO = 0; /** 未分享 */
			
	/**
	 * Paired with ISSHARE_NO = 0 as a 0/1 share flag; this entity declares no field that stores
	 * it.
	 */
	public static int ISSHARE_YES = 1; /** 已分享*/
	
	
	/**
	 * 抽奖初始化次数
	 */
	public static int INIT_ALLOWS_COUNT = 5;

	/**
	 * 签到获奖次数
	 */
	public static int INIT_OBTAINS_COUNT = 1;
	/**
	 * 是否抢过券数
	 */
	public static int HAS_COUPON_NO = 0;
	/**
	 * With HAS_COUPON_NO = 0 this gives the 0/1 values that the hasCoupon field's own note lists.
	 */
	public static int HAS_COUPON_YES = 1;
	/**
	 * 状态：禁止获取抽奖机会
	 */
	public static int STATUS_CHANCE_BAN = 2;

	/**
	 * No constants in this class limit its values; it is stored as whatever string the setter
	 * receives.
	 */
	private String luckType;
	
	/**
	 * 奖品组
	 */
	private String prizeGroup;
	
	/**
	 * 是否抢过券
	 * 0:否
	 * 1:是
	 */
	private Integer hasCoupon;
	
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
	 * 允许参与总次数
	 * 5
	 */
	private Integer allowsCount;
	
	/**
	 * 已参与总次数
	 */
	private Integer playCount;

	/**
	 * 已获得次数
	 */
	private Integer obtainCount;
	
	/**
	 * 电话号码
	 */
	private String phone;
	
	/**
	 * STATUS_CHANCE_BAN = 2 is the only status constant declared here. The column defaults to 0
	 * (see getStatus), so a row inserted with a null status reads back as 0 once reloaded.
	 */
	private Integer status;
	
	/**
	 * 机会来源
	 */
	private String obtainSource;
    /**
     * 创建时间
     */
    private Date createTime;
    
    /**
     * 修改时间
     */
    private Date updateTime;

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
	
	public Integer getObtainCount() {
		return obtainCount;
	}

	public void setObtainCount(Integer obtainCount) {
		this.obtainCount = obtainCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getObtainSource() {
		return obtainSource;
	}

	public void setObtainSource(String obtainSource) {
		this.obtainSource = obtainSource;
	}
	
    /**
     * fastjson writes this date using the pattern below: the full date, a 24-hour clock and whole
     * seconds. getUpdateTime uses the same pattern.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public Integer getHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(Integer hasCoupon) {
		this.hasCoupon = hasCoupon;
	}
	public String getPrizeGroup() {
		return prizeGroup;
	}

	public void setPrizeGroup(String prizeGroup) {
		this.prizeGroup = prizeGroup;
	}
	
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@javax.persistence.Column(columnDefinition = "int default 0")
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
	/**
	 * 剩余次数
	 * 5-2
	 */
	@Transient
	public Integer getSurplusCount() {
		// @Transient keeps this derived value out of the mapping. Unboxing allowsCount into an int
		// throws NullPointerException when it is null, and playCount is unboxed the same way on
		// the next line.
		int allCount = this.allowsCount;
		// Example: allowsCount 5 and playCount 2 give 3. The result is not clamped, so playCount 7
		// gives -2.
		return allCount - this.playCount;
	}
	
}
