/*
 * Maps a WeChat auto-reply rule to table hko_weixin_custom_reply as a Hibernate entity whose id
 * comes from IdEntity. Each rule has a type (custom text, local content, scene, customer or net
 * search) and a match status choosing whole-keyword or fuzzy matching. Some fields apply only to
 * certain types: sceneId to scene replies, customerGroup to customer replies. DynamicInsert and
 * DynamicUpdate make Hibernate write only non-null or changed columns, and READ_WRITE keeps rows
 * in the second-level cache.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * @Description:微信自定义回复实体类
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_custom_reply")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinCustomReply extends IdEntity {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_custom_reply";
    public static final String CLASS_NAME = "WeixinCustomReply";//实体类名

    /** 关键词全匹配状态常量 */
    public static final Integer STATUS_NORMAL = 0;
    /** 关键词模糊查询匹配状态常量 */
    public static final Integer STATUS_NO = 1;
    /** 自定义回复类型常量 */
    public static final Integer TYPE_CUSTOM = 0;
    /** 本地化回复项目常量 */
    public static final Integer TYPE_LOCAL_CONTENT = 1;
    /** 本地化回复场景常量 */
    public static final Integer TYPE_LOCAL_SCENE = 2;
    /** 本地化回复客户常量 */
    public static final Integer TYPE_LOCAL_CUSTOMER = 3;
    /** 网络搜索常量 */
    public static final Integer TYPE_NET = 10;

    /**
     * status takes STATUS_NORMAL (0) or STATUS_NO (1), and type takes one of the TYPE_ constants;
     * codes 4 to 9 are unused, so TYPE_NET stands apart at 10.
     */
    private Integer type;
    private Integer status;
    private String content;
    private Long sceneId;//本地化回复的场景ID
    private String rexp;//关键词模糊匹配
    private String mcValue;//模糊匹配值
    private Long customerGroup;//本地化回复客户类型对应的群组ID
    private String customerGroupName;//本地化回复客户类型对应的群组名称

    @Transient
    public String getCustomerGroupName() {
        return customerGroupName;
    }

    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    public Long getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(Long customerGroup) {
        this.customerGroup = customerGroup;
    }

    public String getMcValue() {
        return mcValue;
    }

    public void setMcValue(String mcValue) {
        this.mcValue = mcValue;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public String getRexp() {
        return rexp;
    }

    public void setRexp(String rexp) {
        this.rexp = rexp;
    }

    @Override
    public String toString() {
        // Leaves out mcValue, customerGroup and customerGroupName.
        return "WeixinCustomReply [id=" + id + ",type=" + type + ",status=" + status
                + ",content=" + content + ",sceneId=" + sceneId + ",rexp=" + rexp + "]";
    }

}
