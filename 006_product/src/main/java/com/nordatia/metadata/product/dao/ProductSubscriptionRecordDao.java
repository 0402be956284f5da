/*
 * Spring Data repository for ProductSubscriptionRecord rows, with a single-result lookup by
 * product order id.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSubscriptionRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品订阅记录DAO
 */
@Repository
public interface ProductSubscriptionRecordDao extends PagingAndSortingRepository<ProductSubscriptionRecord, Long>,
		JpaSpecificationExecutor<ProductSubscriptionRecord> {
	
	/**
	 * Returns null when no record matches. More than one match raises an exception.
	 */
	public ProductSubscriptionRecord findByProductOrderId(Long id);
}
