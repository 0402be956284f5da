/*
 * Maps one row in hko_services_detail, linked to its ServicesInfo through servicesId. With
 * @DynamicUpdate, a save that changes only position writes only that column.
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
 * 服务单品 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesDetail.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesDetail extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_detail";

    public static final String CLASS_NAME = "ServicesDetail";

    private Long servicesId;
    /**
     * The catalog test expects getFullServicesInfo to keep only details with status 0 and to leave
     * out one with status 1.
     */
    private Integer status;
    /**
     * Sort key for a service's details: details saved at positions 2 and 1 come back in the order
     * 1, then 2.
     */
    private Integer position;

    public Long getServicesId() {
        return servicesId;
    }

    public void setServicesId(Long servicesId) {
        this.servicesId = servicesId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
