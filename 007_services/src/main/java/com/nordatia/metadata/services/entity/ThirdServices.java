/*
 * Maps one row of hko_third_services holding an itemCode string, a coopId and a status. Each save
 * writes only non-null columns on insert and only changed ones on update.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 第三方服务对应 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ThirdServices.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ThirdServices extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_third_services";

    public static final String CLASS_NAME = "ThirdServices";

    /**
     * Stored as given; nothing here checks its form or that an itemCode appears once per coopId.
     */
    private String itemCode;
    private Long coopId;
    /**
     * No status constants are defined here; any Integer, or null, is stored.
     */
    private Integer status;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Long getCoopId() {
        return coopId;
    }

    public void setCoopId(Long coopId) {
        this.coopId = coopId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
