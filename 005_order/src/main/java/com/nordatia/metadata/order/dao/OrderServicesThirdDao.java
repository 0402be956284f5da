/*
 * Spring Data JPA repository for OrderServicesThird rows, looked up by extOrderNo, extStatus and
 * coopId through name-derived queries.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderServicesThird;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderServicesThirdDao extends PagingAndSortingRepository<OrderServicesThird, Long>, JpaSpecificationExecutor<OrderServicesThird> {

    /**
     * extOrderNo together with coopId yields one row, while extOrderNo alone may match several
     * rows, as the list finder below returns.
     */
    OrderServicesThird findByExtOrderNoAndCoopId(String extOrderNo, Long coopId);

    List<OrderServicesThird> findByExtOrderNo(String extOrderNo);

    List<OrderServicesThird> findByExtStatus(Integer extStatus);

    List<OrderServicesThird> findByExtStatusAndCoopId(Integer extStatus, Long coopId);
}
