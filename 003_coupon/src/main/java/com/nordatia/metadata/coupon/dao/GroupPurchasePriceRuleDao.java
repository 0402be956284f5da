/*
 * Spring Data repository for GroupPurchasePriceRule rows, with one lookup of the price rule for a
 * models string under a rule id.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.GroupPurchasePriceRule;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 拼团价格规则
 */
@Repository
public interface GroupPurchasePriceRuleDao extends PagingAndSortingRepository<GroupPurchasePriceRule,Long>,JpaSpecificationExecutor<GroupPurchasePriceRule> {
    /**
     * Throws if more than one row matches, and returns null if none does.
     */
    GroupPurchasePriceRule findByModelsAndRuleId(String models, Long ruleId);
}
