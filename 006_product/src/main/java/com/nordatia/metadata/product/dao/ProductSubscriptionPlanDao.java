/*
 * Spring Data repository for ProductSubscriptionPlan rows, looked up by record, by order, or by
 * plan time and status.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSubscriptionPlan;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品订阅计划DAO
 */
@Repository
public interface ProductSubscriptionPlanDao extends PagingAndSortingRepository<ProductSubscriptionPlan, Long>,
		JpaSpecificationExecutor<ProductSubscriptionPlan> {
	
	public List<ProductSubscriptionPlan> findByRecordId(Long id);
	
	public List<ProductSubscriptionPlan> findByOrderId(Long id);
	
	/**
	 * Returns plans whose planTime is strictly before the given date and whose status equals any
	 * element of the array.
	 */
	public List<ProductSubscriptionPlan> findByPlanTimeBeforeAndStatusIn(Date now,Integer[] statuss);
	
	public List<ProductSubscriptionPlan> findByPlanTimeBeforeAndStatus(Date date, Integer status);

	/**
	 * Lists one record's plans with the given status, earliest planTime first.
	 */
	public List<ProductSubscriptionPlan> findByStatusAndRecordIdOrderByPlanTimeAsc(Integer status, Long recordId);
}
