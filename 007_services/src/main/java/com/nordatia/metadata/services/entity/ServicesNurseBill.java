/*
 * Maps one row of hko_services_nurse_bill that ties an orderId and a userId to a bill type and a
 * status. The only type constant given is TYPE_BOND, and no status values are defined here.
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
 * 保姆账单 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesNurseBill.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseBill extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_nurse_bill";

    public static final String CLASS_NAME = "ServicesNurseBill";

    /**
     * Boxed Integer; write TYPE_BOND.equals(bill.getType()) so that a null type gives false
     * instead of a NullPointerException from unboxing.
     */
    public static final Integer TYPE_BOND = 0;//保证金

    private Long orderId;
    private Long userId;
    /**
     * Nothing here limits type to TYPE_BOND; any Integer, including null, is stored.
     */
    private Integer type;
    private Integer status;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
}
