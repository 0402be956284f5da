/*
 * Hibernate entity on hko_weixin_groups holding a group number, a name and a count. It is cached
 * read-write, inserts skip null fields and updates write only changed columns.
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
 * 微信粉丝分组
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinGroups.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinGroups extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_groups";
    public static final String CLASS_NAME = "WeixinGroups";

    /**
     * groupId is an Integer column of its own, separate from the entity's key.
     */
    private Integer groupId;
    private String name;
    /**
     * count is a nullable Integer that nothing in the entity keeps in step with any other table.
     */
    private Integer count;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
