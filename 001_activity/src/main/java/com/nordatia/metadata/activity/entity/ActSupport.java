/*
 * Hibernate entity for a share-and-support chain. Each row belongs to a user and points to the
 * user it came from (parentUserId) and to the first user of the chain (rootUserId). Supporters
 * accumulate in two text fields and a count. isShare and shareTime record sharing, code holds a
 * generated code for the row, and rewardOne and rewardTwo hold two reward tiers as strings. The
 * entity is cached read-write with dynamic insert/update, so null or unchanged fields are left out
 * of SQL.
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
 * 分享点赞
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActSupport.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActSupport extends IdEntity{

    private static final long serialVersionUID = 3385527425065616258L;

    /**
     * TABLE 表名
     */
    public static final String TABLE_NAME = "hko_act_support";

    /**
     * CLASS 类名
     */
    public static final String CLASS_NAME = "ActSupport";
    
    /**
     * 未分享
     */
    public static Integer SHARE_NO = 0 ;
    /**
     * 已分享
     */
    public static Integer SHARE_YES = 1 ;
    
    
	/**
	 * 用户id
	 */
	private Long userId;
	
	/**
	 * 始祖userId id
	 */
	private Long rootUserId;

	/**
	 * 上一个userId id
	 */
	private Long parentUserId;
	
	/**
	 * 分享时间
	 */
	private Date shareTime;
    
    /**
     * 创建时间
     */
    private Date createTime;
	
	/**
	 * 助力人
	 */
	private String supportUsernames;
	
	/**
	 * 助力人信息
	 */
	private String supportInfo;
	 /**
     * 助力次数
     *   0
     */
    private Integer supportTotal;
	
	/**
     * 生成的专属二维码
     */
    private String code;
	
    /**
     * 分享状态
     * 0: 未分享 
     * 1：已分享 
     */ 
    private Integer isShare;
    
    /**
     * 等级1 优惠券
     */ 
    private String rewardOne;
    
    /**
     * 等级2 优惠券
     */ 
    private String rewardTwo;

	

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * 始祖userId id
	 */
	public Long getRootUserId() {
		return rootUserId;
	}

	public void setRootUserId(Long rootUserId) {
		this.rootUserId = rootUserId;
	}
	

	public Long getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(Long parentUserId) {
		this.parentUserId = parentUserId;
	}
	
    /**
     * fastjson prints shareTime to the second on a 24-hour clock, and getCreateTime uses the same
     * pattern.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getShareTime() {
		return shareTime;
	}

	public void setShareTime(Date shareTime) {
		this.shareTime = shareTime;
	}
	
	/**
	 * Stored as one String rather than a collection, so several names have to be packed into it by
	 * whoever sets it.
	 */
	public String getSupportUsernames() {
		return supportUsernames;
	}

	public void setSupportUsernames(String supportUsernames) {
		this.supportUsernames = supportUsernames;
	}

	public String getSupportInfo() {
		return supportInfo;
	}

	public void setSupportInfo(String supportInfo) {
		this.supportInfo = supportInfo;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Kept apart from supportUsernames and supportInfo. Nothing in this class ties the count to
	 * their contents, so an update has to change them together.
	 */
	public Integer getSupportTotal() {
		return supportTotal;
	}

	public void setSupportTotal(Integer supportTotal) {
		this.supportTotal = supportTotal;
	}
	
	/**
	 * Rewards are stored as free strings, not as coupon ids, so their format is set by the writer.
	 */
	public String getRewardOne() {
		return rewardOne;
	}

	public void setRewardOne(String rewardOne) {
		this.rewardOne = rewardOne;
	}

	public String getRewardTwo() {
		return rewardTwo;
	}

	public void setRewardTwo(String rewardTwo) {
		this.rewardTwo = rewardTwo;
	}

	
	/**
	 * Holds SHARE_NO (0) or SHARE_YES (1). Those constants are Integer, so compare with equals
	 * rather than relying on the small-value Integer cache.
	 */
	public Integer getIsShare() {
		return isShare;
	}

	public void setIsShare(Integer isShare) {
		this.isShare = isShare;
	}
	
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Includes all twelve fields declared here plus the inherited id.
		return "ShareSupport [userId=" + userId + ", rootUserId=" + rootUserId + ", parentUserId=" + parentUserId
				+ ", shareTime=" + shareTime + ", createTime=" + createTime + ", supportUsernames=" + supportUsernames
				+ ", supportInfo=" + supportInfo + ", supportTotal=" + supportTotal + ", code=" + code + ", isShare="
				+ isShare + ", rewardOne=" + rewardOne + ", rewardTwo=" + rewardTwo + ", id=" + id + "]";
	}

	
	
	

    

}
