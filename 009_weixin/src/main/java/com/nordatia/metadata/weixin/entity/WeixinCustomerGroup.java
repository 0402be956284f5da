/*
 * Hibernate entity on hko_weixin_customer_group holding a name and a status. It is cached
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
 * 微信客服分组
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinCustomerGroup.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinCustomerGroup extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_customer_group";
    public static final String CLASS_NAME = "WeixinCustomerGroup";

    private String name;
    /**
     * status is a nullable Integer with no range check, and when left null it is omitted from the
     * insert.
     */
    private Integer status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
