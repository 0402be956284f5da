/*
 * Spring Data repository for GroupPurchaseRule rows, finding rules by status or one rule by act
 * key and status.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.GroupPurchaseRule;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 拼团规则
 */
@Repository
public interface GroupPurchaseRuleDao extends PagingAndSortingRepository<GroupPurchaseRule,Long>,JpaSpecificationExecutor<GroupPurchaseRule> {

    List<GroupPurchaseRule> findByStatus(Integer hasActivatedStatus);

    /**
     * Single-result finder: null if no rule matches both values, and it throws when several do.
     */
    GroupPurchaseRule findByActKeyAndStatus(String actKey, Integer hasActivatedStatus);
}
