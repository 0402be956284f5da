/*
 * Spring Data repository for ActSendCouponRule, looked up by status or by rule key.
 */
package com.nordatia.metadata.activity.dao.coupon;

import com.nordatia.metadata.activity.entity.coupon.ActSendCouponRule;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActSendCouponRuleDao extends PagingAndSortingRepository<ActSendCouponRule, Long>, JpaSpecificationExecutor<ActSendCouponRule> {

    List<ActSendCouponRule> findByStatus(int status);

    /**
     * Single result: returns null when the key is absent and throws when several rules share the
     * key.
     */
    ActSendCouponRule findByRuleKey(String ruleKey);

    /**
     * Also returns null when the key exists only with a different status.
     */
    ActSendCouponRule findByRuleKeyAndStatus(String ruleKey,int status);
}
