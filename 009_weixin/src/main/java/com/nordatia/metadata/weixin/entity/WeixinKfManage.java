/*
 * Maps a customer-service group entry to table hko_weixin_kf_manage, linking a group name and
 * group id to a system login name. The three fields are public as well as having getters and
 * setters, so they can be read or written directly. It uses the same Hibernate insert, update and
 * cache settings as the other entities here.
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
 * @Description:客服管理
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_kf_manage")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinKfManage extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_kf_manage";
    public static final String CLASS_NAME = "WeixinKfManage";

    public String groupName;
    /**
     * groupId is a string, not a number, so lookups must compare it as text.
     */
    public String groupId;
    public String systemLoginName;

    public String getSystemLoginName() {
        return systemLoginName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setSystemLoginName(String systemLoginName) {
        this.systemLoginName = systemLoginName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return "WeixinKfManage{" +
                "groupName='" + groupName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", systemLoginName='" + systemLoginName + '\'' +
                '}';
    }
}
