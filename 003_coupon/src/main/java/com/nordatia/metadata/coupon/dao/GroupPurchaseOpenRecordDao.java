/*
 * Spring Data repository for GroupPurchaseOpenRecord rows, with derived list finders filtering by
 * status, by rule id, by user id and rule id, or by status and rule id.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.GroupPurchaseOpenRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 拼团开团记录
 */
@Repository
public interface GroupPurchaseOpenRecordDao extends PagingAndSortingRepository<GroupPurchaseOpenRecord,Long>,JpaSpecificationExecutor<GroupPurchaseOpenRecord> {

    List<GroupPurchaseOpenRecord> findByStatus(Integer status);

    /**
     * Returns a list, so one user may hold several open records under one rule.
     */
    List<GroupPurchaseOpenRecord> findByUserIdAndRuleId(Long userId, Long ruleId);

    List<GroupPurchaseOpenRecord> findByRuleId(Long ruleId);

    List<GroupPurchaseOpenRecord> findByStatusAndRuleId(Integer status, Long ruleId);
}
