/*
 * Maps one row of hko_services_nurse_contract that pairs a contract number with an orderId. Only
 * non-null columns go into the INSERT and only changed ones into an UPDATE, per @DynamicInsert and
 * @DynamicUpdate.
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
 * 保姆合同 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesNurseContract.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseContract extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_nurse_contract";

    public static final String CLASS_NAME = "ServicesNurseContract";

    /**
     * Stored as given; nothing here checks its format or that it is unique.
     */
    private String contractNumber;
    /**
     * This class does not enforce one contract row per orderId.
     */
    private Long orderId;

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
