/*
 * Entity for one coupon grant plan row in hko_coupon_grant, with READ_WRITE second-level caching
 * and dynamic insert and update. A plan names its rights cards in one comma-joined ID string and
 * keeps a used counter next to a total. getCouponCardIdList parses the ID string into Long IDs,
 * and isNumLimit compares the two counters.
 */
package com.nordatia.metadata.coupon.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.common.BaseEntity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 优惠券发放方案
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = CouponGrant.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CouponGrant extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/** 表名 */
	public static final String TABLE_NAME = "hko_coupon_grant";
	
	/** 类名  */
	public static final String CLASS_NAME = "CouponGrant";
	
	/** 权益卡ID分隔符 */
	public static final String COUPON_REGEX = ",";
	
	/** 自动发放显示  */
	public static final int TYPE_AUTO = 0;  
	
    /** 领取活动显示  */
	public static final int TYPE_ACTIVE = 1;  
	
	/** 失效 */
	public static final int STATUS_INVALID = 0;  
	
	/** 生效 */
	public static final int STATUS_VALID = 1;  
	
	/**  标题  */
	private String name; 
	
	/** 优惠券券相描述  */
	private String detail; 
	
	/** 权益卡ID(多个，用 "," 分开)  */
	private String couponCardIds; 
	
	/** 图片  */
	private String img; 
	
	/** 口令 */
	private String keyCode;  
	
	/** 合作伙伴  */
	private String partner;
	
	/**  已关注 可领取  */
	private Integer isAttention;  
	
	/**  每人可领取数量  */
	private Integer getNumber;  
	
	/**  状态  */
	private Integer status; 
	
	/**  领取活动类型  */
	private Integer type; 
	
	/**  优惠券 已使用  */
	private Integer usedNumber;  
	
	/**  优惠券 总数  */
	private Integer totalNumber;  
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCouponCardIds() {
		return couponCardIds;
	}

	public void setCouponCardIds(String couponCardIds) {
		this.couponCardIds = couponCardIds;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public Integer getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(Integer isAttention) {
		this.isAttention = isAttention;
	}

	public Integer getGetNumber() {
		return getNumber;
	}

	public void setGetNumber(Integer getNumber) {
		this.getNumber = getNumber;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getUsedNumber() {
		return usedNumber;
	}

	public void setUsedNumber(Integer usedNumber) {
		this.usedNumber = usedNumber;
	}

	public Integer getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}
	
	@Transient
	public List<Long> getCouponCardIdList() {
		// Builds a new mutable list on each call. A null couponCardIds gives an empty list rather
		// than null, unlike the card entity's list getters.
		List<Long> couponCardIdList = Lists.newArrayList();
		if(couponCardIds!= null){
			// String.split drops only trailing empty pieces, so "3,7," gives two pieces, but
			// "3,,7" keeps an empty middle piece, which Long.parseLong then rejects.
			String [] couponCardIdArr = couponCardIds.split(COUPON_REGEX);
			for(String couponCardIdStr : couponCardIdArr){
				// Each piece must be a plain decimal number. "3,7" gives [3, 7], while " 7" with a
				// leading space throws NumberFormatException and aborts the whole call.
				couponCardIdList.add(Long.parseLong(couponCardIdStr));
			}
		}
		return couponCardIdList;
	}
	
	/** 是否已达到个数限制 */
	@Transient
	public boolean isNumLimit(){
		// True once usedNumber has reached totalNumber: used 10 and total 10 give 0 and true,
		// while used 9 gives -1 and false. Both counters must be non-null, because intValue on
		// null throws NullPointerException.
		return this.getUsedNumber().intValue() - this.getTotalNumber().intValue() >= 0;
	}
	
	
}
