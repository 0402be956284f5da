/*
 * Hibernate-mapped record of one support action: who gave the support (user id, display name and
 * picture), whose account received it, whether the supporter counted as a new user, and when it
 * happened. The class only holds state through its getters and setters. The dynamic insert and
 * update annotations make Hibernate write only non-null columns on insert and only changed columns
 * on update. The read-write cache lets reads be served from the second-level cache.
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
 * @description 支持记录表
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActSupportRecord.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
public class ActSupportRecord extends IdEntity{
	
	private static final long serialVersionUID = 5173004186846156829L;
	
	public static final String TABLE_NAME = "hko_act_support_record";
	/**
	 * Plain literal equal to the simple class name; renaming the class does not update it.
	 */
	public static final String CLASS_NAME = "ActSupportRecord";

    private Long userId;//userId：支持用户Id
    private String userName;//userName:支持用户昵称
    private String userPic;//userPic:支持用户图片
    private Long supportedUserId;//supportedUserId：被支持用户Id
    private Integer isNewUser;//是否新用户：1-是2-否
    private Date supportTime;//支持时间

    //无参数构造方法
    public ActSupportRecord(){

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

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public Long getSupportedUserId() {
		return supportedUserId;
	}

	public void setSupportedUserId(Long supportedUserId) {
		this.supportedUserId = supportedUserId;
	}

	public Integer getIsNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(Integer isNewUser) {
		this.isNewUser = isNewUser;
	}

	/**
	 * Fastjson renders this date to the second, with no milliseconds or zone in the text.
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date getSupportTime() {
		return supportTime;
	}

	public void setSupportTime(Date supportTime) {
		this.supportTime = supportTime;
	}

	@Override
	public String toString() {
		// Reads the inherited id field directly; because everything is joined by string
		// concatenation, null fields print as null.
		return "ShareSupportRecord [id=" + this.id + ",userId=" + userId + ",userName=" + userName + ",userPic="
				+ userPic + ",supportedUserId=" + supportedUserId + ",isNewUser=" + isNewUser + ",supportTime="
				+ supportTime + "]";
	}
	
}
