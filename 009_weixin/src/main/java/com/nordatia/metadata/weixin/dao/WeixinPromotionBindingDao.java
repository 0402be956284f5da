/*
 * Repository for promotion bindings that adds a lookup by productUserId.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinPromotionBinding;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinPromotionBindingDao extends PagingAndSortingRepository<WeixinPromotionBinding,Long>,JpaSpecificationExecutor<WeixinPromotionBinding> {
    /**
     * Single result, so one binding per productUserId is expected: null if none, an exception if
     * several.
     */
    WeixinPromotionBinding findByProductUserId(Long productUserId);
}
