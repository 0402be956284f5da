/*
 * Maps one scene entry to the hko_weixin_scene table as a cached Hibernate entity, with dynamic
 * insert and update so SQL carries only the set or changed columns. A row holds either a news
 * article (title, description, picture and link) or a text reply, chosen by type. It can point to
 * a parent row through parentId. The Integer and Long constants give the only values the code
 * names for type, ists, istsSubscribe and status.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 表说明  HKO_WEIXIN_scene
 * 场景列表
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_scene")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinScene extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME="hko_weixin_scene"; 
	public static final String CLASS_NAME="WeixinScene"; 
	/**
	 * A comma separator constant; no field of this class applies it itself.
	 */
	public static final String OPENIDS_SEPARATOR=","; 
	
	/**
	 * Values for type. These are boxed Integers, so compare them with equals. The == operator only
	 * works for 0 and 1 because Integer.valueOf caches -128 to 127.
	 */
	public static final Integer TYPE_NEWS=0; 
	public static final Integer TYPE_TEXT=1; 
	
	/**
	 * Values for ists, using the same 1/0 convention as ISTSSUBSCRIBE_* for istsSubscribe.
	 */
	public static final Integer ISTS_YES = 1;
	public static final Integer ISTS_NO = 0;
	
	public static final Integer ISTSSUBSCRIBE_YES = 1;
	public static final Integer ISTSSUBSCRIBE_NO = 0;
	
	/**
	 * Values for status are Long. Calling equals against an Integer 1 returns false, so compare
	 * with these constants or with 1L.
	 */
	public static final Long STATUS_YES = 1L;
	public static final Long STATUS_NO = 0L;
	
	
	// 文章标题
	private String articleTitle;
	// 图文的描述
	private String articleDescription;
	// 图片链接，支持JPG、PNG格式，较好的效果为大图640*320，小图80*80
	private String articlePicurl;
	// 点击图文消息跳转链接
	private String articleLinkurl;
	//关联父节点ID
	private Long parentId;
	
	private String mark;
	
	private Long status;
	private Integer type;
	private Integer  ists;
	//是第一次关注的场景
	private Integer  istsSubscribe;


	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public Integer getIsts() {
		return ists;
	}

	public void setIsts(Integer ists) {
		this.ists = ists;
	}

	public Integer getIstsSubscribe() {
		return istsSubscribe;
	}

	public void setIstsSubscribe(Integer istsSubscribe) {
		this.istsSubscribe = istsSubscribe;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getArticleTitle() {
		return articleTitle;
	}
	
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	
	
	public String getArticleDescription() {
		return articleDescription;
	}
	
	public void setArticleDescription(String articleDescription) {
		this.articleDescription = articleDescription;
	}
	
	
	public String getArticlePicurl() {
		return articlePicurl;
	}
	
	public void setArticlePicurl(String articlePicurl) {
		this.articlePicurl = articlePicurl;
	}
	
	
	public String getArticleLinkurl() {
		return articleLinkurl;
	}
	
	public void setArticleLinkurl(String articleLinkurl) {
		this.articleLinkurl = articleLinkurl;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	/**
	 * Prints only id and the four article fields; parentId, mark, status, type and both ists flags
	 * are left out.
	 */
	@Override
	public String toString() {
		return "WeixinScene [id=" + id 
 			+",articleTitle=" + articleTitle 
 			+",articleDescription=" + articleDescription 
 			+",articlePicurl=" + articlePicurl 
 			+",articleLinkurl=" + articleLinkurl 
 			+"]";
	}
	
}
