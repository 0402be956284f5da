/*
 * JPA entity for one experience-card type: its activity key, display name, and one picture for PC
 * and one for mobile. Unlike the sibling entities it extends BaseEntity instead of IdEntity.
 * Hibernate writes only non-null or changed columns and caches rows read-write in the second-level
 * cache.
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
 * @Description 社区体验卡类型实体类
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActExperienceTypeSetting.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActExperienceTypeSetting extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_experience_type_setting";
	public static final String CLASS_NAME = "ActExperienceTypeSetting";
	
	/**
	 * All four fields are plain Strings with no validation here, so a key or picture path may be
	 * null or empty.
	 */
	private String activityKey;
	private String pcPic;
	private String mobilePic;
	private String activityName;
	
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActivityKey() {
		return activityKey;
	}
	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}
	public String getPcPic() {
		return pcPic;
	}
	public void setPcPic(String pcPic) {
		this.pcPic = pcPic;
	}
	public String getMobilePic() {
		return mobilePic;
	}
	public void setMobilePic(String mobilePic) {
		this.mobilePic = mobilePic;
	}
	
	/**
	 * The label "mainPic" in this output carries the mobilePic value.
	 */
	@Override
	public String toString() {
		return "ActExperienceTypeSetting [activityKey=" + activityKey + ", pcPic=" + pcPic + ", mainPic=" + mobilePic
				+ ", activityName=" + activityName + "]";
	}
	
	
}
