/*
 * Maps one row of hko_services_nurse_demand whose only column of its own is orderId, beside the id
 * from IdEntity. With @DynamicInsert, a null orderId is simply left out of the INSERT.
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
 * 保姆需求 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesNurseDemand.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseDemand extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_nurse_demand";

    public static final String CLASS_NAME = "ServicesNurseDemand";

    /**
     * Boxed Long, so an unset order stays null rather than 0.
     */
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
