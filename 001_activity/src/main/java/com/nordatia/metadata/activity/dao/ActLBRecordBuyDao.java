/*
 * Spring Data repository for ActLBRecordBuy records, adding one finder by order id.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActLBRecordBuy;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_绑定老行员 代购记录
 *
 */

@Repository
public interface ActLBRecordBuyDao extends PagingAndSortingRepository<ActLBRecordBuy,Long>,JpaSpecificationExecutor<ActLBRecordBuy>{
	
	
	/**
	 * Returns null when no record has the order id; a second match makes Spring Data throw.
	 */
	public ActLBRecordBuy findByOrderId(Long orderId);
}
