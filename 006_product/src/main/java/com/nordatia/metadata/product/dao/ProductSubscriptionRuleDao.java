package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductSubscriptionRule;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品订阅规则DAO
 */
@Repository
public interface ProductSubscriptionRuleDao extends PagingAndSortingRepository<ProductSubscriptionRule, Long>,
		JpaSpecificationExecutor<ProductSubscriptionRule> {
	
}
