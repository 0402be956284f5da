/*
 * Hibernate entity for hko_act_poster_config, holding per-activity poster settings: an activity
 * key and value, the activity name, three text contents (new, bind-new and old), mobile and PC
 * image addresses, a banner, a poster template, a word-picture template and two remarks. Every
 * field is a String with plain accessors, so nothing here checks or builds formats such as
 * addresses. It extends BaseEntity and uses dynamic insert and update with a READ_WRITE
 * second-level cache.
 */
package com.nordatia.metadata.activity.entity.poster;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>文件名称：ActPosterConfig.java</p>
 * <p>文件描述：activity数据表--生成图片配置表</p>
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_poster_config")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActPosterConfig extends BaseEntity{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_poster_config";
	public static final String CLASS_NAME="ActPosterConfig";
	
	private String actKey;
	/**
	 * value is an untyped String; nothing in this class parses or validates it.
	 */
	private String value;
	private String actName;
	private String newContent;
	private String bindNewContent;
	private String oldContent;
	/**
	 * mobilePic and pcPic are separate image addresses, one for each device kind. Each is stored
	 * and returned unchanged, and a null one is left out of the INSERT under dynamic insert.
	 */
	private String mobilePic;  // 手机端图片地址
    private String pcPic;
	private String banner;
	private String modelPoster;
	private String modelWordPic;
	private String remark1;
	private String remark2;
	
	
	/**
	 * These three static methods only return the class constants. Being static, they are
	 * class-level helpers, not getters of any row's state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public static String getTableName() {
		return TABLE_NAME;
	}
	public static String getClassName() {
		return CLASS_NAME;
	}
	public String getActKey() {
		return actKey;
	}
	public void setActKey(String actKey) {
		this.actKey = actKey;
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
	public String getNewContent() {
		return newContent;
	}
	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}
	public String getOldContent() {
		return oldContent;
	}
	public void setOldContent(String oldContent) {
		this.oldContent = oldContent;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getModelPoster() {
		return modelPoster;
	}
	public void setModelPoster(String modelPoster) {
		this.modelPoster = modelPoster;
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
	public String getMobilePic() {
		return mobilePic;
	}
	public void setMobilePic(String mobilePic) {
		this.mobilePic = mobilePic;
	}
	public String getPcPic() {
		return pcPic;
	}
	public void setPcPic(String pcPic) {
		this.pcPic = pcPic;
	}
	public String getBindNewContent() {
		return bindNewContent;
	}
	public void setBindNewContent(String bindNewContent) {
		this.bindNewContent = bindNewContent;
	}
	public String getModelWordPic() {
		return modelWordPic;
	}
	public void setModelWordPic(String modelWordPic) {
		this.modelWordPic = modelWordPic;
	}

	/**
	 * Lists every declared field in declaration order. A null prints inside the quotes, as
	 * actKey='null', so in this output a null field and the literal text null look the same.
	 */
	@Override
	public String toString() {
		return "ActPosterConfig{" +
				"actKey='" + actKey + '\'' +
				", value='" + value + '\'' +
				", actName='" + actName + '\'' +
				", newContent='" + newContent + '\'' +
				", bindNewContent='" + bindNewContent + '\'' +
				", oldContent='" + oldContent + '\'' +
				", mobilePic='" + mobilePic + '\'' +
				", pcPic='" + pcPic + '\'' +
				", banner='" + banner + '\'' +
				", modelPoster='" + modelPoster + '\'' +
				", modelWordPic='" + modelWordPic + '\'' +
				", remark1='" + remark1 + '\'' +
				", remark2='" + remark2 + '\'' +
				'}';
	}
}
