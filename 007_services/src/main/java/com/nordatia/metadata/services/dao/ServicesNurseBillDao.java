/*
 * Spring Data repository for ServicesNurseBill, looking bills up by order with type or status, and
 * counting an order's bills through JPQL queries.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesNurseBill;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesNurseBillDao extends PagingAndSortingRepository<ServicesNurseBill,Long>,JpaSpecificationExecutor<ServicesNurseBill> {

    /**
     *	通过orderId和type，找到对应的账单对象
     */
    public ServicesNurseBill findByOrderIdAndType(Long orderId,Integer type);

    //get bill list using orderId
    public List<ServicesNurseBill> findByOrderIdAndStatus(Long orderId, Integer status);

    /**
     * COUNT yields 0, not null, for an order with no bills; the primitive long means callers
     * cannot pass null.
     */
    @Query("SELECT COUNT(id) FROM ServicesNurseBill where orderId = ?1")
    Long getServicesNurseBillCount(long orderId);

    /**
     * Same count narrowed by status: an order with three bills, one of them at the given status,
     * gives 1.
     */
    @Query("SELECT COUNT(id) FROM ServicesNurseBill where orderId = ?1 and status = ?2 ")
    Long getServicesNurseBillCountByStatus(long orderId, int status);

}
