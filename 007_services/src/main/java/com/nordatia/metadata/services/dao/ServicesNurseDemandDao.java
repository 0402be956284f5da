/*
 * Spring Data repository for ServicesNurseDemand whose finder returns an order's one demand, null
 * when there is none, and throws when an order has several.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseDemand;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesNurseDemandDao extends PagingAndSortingRepository<ServicesNurseDemand,Long>,JpaSpecificationExecutor<ServicesNurseDemand>{


    /**
     * 通过订单id查询 其对应的需求
     *
     * @param orderId
     * @return
     */
    public ServicesNurseDemand findByOrderId(Long orderId);
}
