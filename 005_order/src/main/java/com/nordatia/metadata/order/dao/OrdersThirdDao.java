/*
 * Spring Data JPA repository for OrdersThird rows. Rows are found by external order id, external
 * child order id, external status and coopId through queries derived from method names.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrdersThird;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrdersThirdDao extends PagingAndSortingRepository<OrdersThird, Long>, JpaSpecificationExecutor<OrdersThird>{

    public List<OrdersThird> findByExternalOrderId(String externalOrderId);

    public List<OrdersThird> findByExternalOrderIdAndExternalChildOrderId(String externalOrderId,String externalChildOrderId);

    public List<OrdersThird> findByExternalStatus(Integer externalStatus);

    public List<OrdersThird> findByExternalStatusAndCoopId(Integer externalStatus, Long coopId);

    public List<OrdersThird> findByExternalOrderIdAndExternalStatus(String externalOrderId, Integer externalStatus);

    /**
     * This finder and the coopId lookup below return a single row: null on no match, and an
     * exception when several rows match.
     */
    public OrdersThird findByOrderServicesId(long orderServicesId);

    public OrdersThird findByExternalOrderIdAndCoopId(String externalOrderId, Long coopId);

}
