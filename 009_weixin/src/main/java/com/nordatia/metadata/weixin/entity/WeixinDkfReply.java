/*
 * Hibernate entity on hko_weixin_dkf_reply holding a title, a number and a priority, with no
 * logic. It is cached read-write, inserts skip null fields and updates write only changed columns.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 微信客服快捷回复
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinDkfReply.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinDkfReply extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_dkf_reply";
    public static final String CLASS_NAME = "WeixinDkfReply";

    private String title;
    private String dkfNumber;
    /**
     * priority is a nullable Integer that the entity neither bounds nor defaults, so an unset
     * value is left out of the insert.
     */
    private Integer priority;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDkfNumber() {
        return dkfNumber;
    }

    public void setDkfNumber(String dkfNumber) {
        this.dkfNumber = dkfNumber;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
