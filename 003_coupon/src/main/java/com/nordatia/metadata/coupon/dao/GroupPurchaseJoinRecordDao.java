/*
 * Spring Data repository for GroupPurchaseJoinRecord rows whose finders are derived from method
 * names, combining user id, open id, rule id, status and remark as equality filters, plus one
 * query for rows with no phone site.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.GroupPurchaseJoinRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 拼团参团记录
 */
@Repository
public interface GroupPurchaseJoinRecordDao extends PagingAndSortingRepository<GroupPurchaseJoinRecord, Long>, JpaSpecificationExecutor<GroupPurchaseJoinRecord> {
    List<GroupPurchaseJoinRecord> findByUserId(long userId);

    /**
     * Takes a primitive long, so a null open id cannot be passed, unlike the Long-typed finders
     * below.
     */
    List<GroupPurchaseJoinRecord> findByOpenId(long openId);

    List<GroupPurchaseJoinRecord> findByUserIdAndRuleId(Long userId, Long ruleId);

    List<GroupPurchaseJoinRecord> findByOpenIdAndRuleId(Long openId, Long ruleId);

    List<GroupPurchaseJoinRecord> findByUserIdAndOpenIdAndRuleId(Long userId, Long openId, Long ruleId);

    List<GroupPurchaseJoinRecord> findByUserIdAndStatus(Long userId, Integer status);

    List<GroupPurchaseJoinRecord> findByUserIdAndRemark(Long userId, String remark);

    /**
     * Single-result finder: null when no record matches the pair, and more than one match throws
     * rather than returning one.
     */
    GroupPurchaseJoinRecord findByUserIdAndOpenId(Long userId, Long openId);

    List<GroupPurchaseJoinRecord> findByStatusAndRuleId(Integer status, Long ruleId);

    List<GroupPurchaseJoinRecord> findByRemarkAndStatusAndRuleId(String remark, Integer status, Long ruleId);

    List<GroupPurchaseJoinRecord> findByRemarkAndRuleId(String remark, Long ruleId);

    /**
     * Matches rows whose phoneSite column is null.
     */
    List<GroupPurchaseJoinRecord> findByPhoneSiteIsNull();
}
