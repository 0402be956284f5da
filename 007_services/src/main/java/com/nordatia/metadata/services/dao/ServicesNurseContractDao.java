/*
 * Spring Data repository for ServicesNurseContract, with two single-result finders keyed by
 * contract number and by order id.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseContract;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * Each finder returns null when no contract matches and throws if two contracts share the key.
 */
@Repository
public interface ServicesNurseContractDao extends PagingAndSortingRepository<ServicesNurseContract,Long>,JpaSpecificationExecutor<ServicesNurseContract> {

    /**
     * 根据合同号获取合同对象
     *
     * @param contractNumber
     * @return
     */
    public ServicesNurseContract findByContractNumber(String contractNumber);

    /**
     * 根据订单id获取合同对象
     *
     * @param orderId
     * @return
     */
    public ServicesNurseContract findByOrderId(Long orderId);
}
