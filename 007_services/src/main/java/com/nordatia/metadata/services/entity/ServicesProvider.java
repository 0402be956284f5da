/*
 * Maps one row of hko_services_provider whose only column of its own is status. The catalog test
 * saves a provider with status 0 and sees getFullServicesInfo attach it to a ServicesInfo by
 * providerId.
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
 * 服务提供商 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesProvider.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesProvider extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_provider";

    public static final String CLASS_NAME = "ServicesProvider";

    /**
     * No status constants are defined here; any Integer is stored.
     */
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
