/*
 * Spring Data JPA repository for OrderCancelReason rows keyed by Long ids. Its finders are derived
 * from their names and match type, or type and item, by equality; the inherited interfaces add
 * paging, sorting and Specification searches.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderCancelReason;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderCancelReasonDao extends PagingAndSortingRepository<OrderCancelReason, Long>, JpaSpecificationExecutor<OrderCancelReason>{
	
	public List<OrderCancelReason> findByType(int type);
	
	public List<OrderCancelReason> findByTypeAndItem(int type, int item);
	
}
