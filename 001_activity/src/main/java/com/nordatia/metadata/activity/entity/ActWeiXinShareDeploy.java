/*
 * Hibernate-mapped configuration row for an activity type. It holds an activity key, a type key
 * with its display name and value, and the title, description and thumbnail used when the activity
 * is shared on WeChat. It extends BaseEntity rather than IdEntity like the other entities here, so
 * its identifier and any common columns come from that base. Getters and setters only copy values;
 * dynamic insert and update write non-null or changed columns, and rows are cached read-write.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * @description 活动类型（通用配置）表
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActWeiXinShareDeploy.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
public class ActWeiXinShareDeploy extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "hko_act_weixin_share_deploy";
	public static final String CLASS_NAME = "ActWeiXinShareDeploy";

    private String activityKey;//活动标识
    private String activityType;//类型key
    private String actName;//类型名称
    private String wxShareTitle;//分享title
    private String wxShareContent;//分享文案描述
    private String wxSharePicture;//分享缩略图，1:5比例；如：150*750
    /**
     * Free-form string paired with activityType; this class neither parses nor validates it.
     */
    private String value;//类型value

    //无参数构造方法
    public ActWeiXinShareDeploy(){

    }

	public String getActivityKey() {
		return activityKey;
	}
	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getWxShareTitle() {
		return wxShareTitle;
	}
	public void setWxShareTitle(String wxShareTitle) {
		this.wxShareTitle = wxShareTitle;
	}
	public String getWxShareContent() {
		return wxShareContent;
	}
	public void setWxShareContent(String wxShareContent) {
		this.wxShareContent = wxShareContent;
	}
	public String getWxSharePicture() {
		return wxSharePicture;
	}
	public void setWxSharePicture(String wxSharePicture) {
		this.wxSharePicture = wxSharePicture;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}

	@Override
	public String toString() {
		// Covers only the fields declared here; nothing inherited from BaseEntity is printed, and
		// nulls show as 'null' in quotes.
		return "ActWeiXinShareDeploy{" +
				"activityKey='" + activityKey + '\'' +
				", activityType='" + activityType + '\'' +
				", actName='" + actName + '\'' +
				", wxShareTitle='" + wxShareTitle + '\'' +
				", wxShareContent='" + wxShareContent + '\'' +
				", wxSharePicture='" + wxSharePicture + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
