/*
 * Spring Data JPA repository for OrderProductLogistics records. Its one custom finder lists the
 * records whose ordersId equals the given id, and the list is empty when there are none.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderProductLogistics;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderProductLogisticsDao extends PagingAndSortingRepository<OrderProductLogistics, Long>, JpaSpecificationExecutor<OrderProductLogistics>{

    public List<OrderProductLogistics> findByOrdersId(Long ordersId);
}
