/*
 * Spring Data repository for ActSendCouponConfig that adds a query listing every config with a
 * given key type to the inherited CRUD and Specification queries.
 */
package com.nordatia.metadata.activity.dao.coupon;

import com.nordatia.metadata.activity.entity.coupon.ActSendCouponConfig;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActSendCouponConfigDao extends PagingAndSortingRepository<ActSendCouponConfig, Long>, JpaSpecificationExecutor<ActSendCouponConfig> {

    /**
     * An unknown key type returns an empty list.
     */
    List<ActSendCouponConfig> findByKeyType(String keyType);
}
