/*
 * Hibernate entity on hko_weixin_menu holding a parent id, a status and a key value, with no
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
 * 微信菜单
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinMenu.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinMenu extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_menu";
    public static final String CLASS_NAME = "WeixinMenu";

    /**
     * The three fields are nullable and unchecked; the setters accept any value, including null,
     * which is then left out of the insert.
     */
    private Long parentId;
    private Integer status;
    private String keyValue;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
