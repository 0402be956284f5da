/*
 * Spring Data repository for ActRedPack records, found by user alone or together with a play date
 * or a coupon card id. Each finder returns a list that is empty when nothing matches.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActRedPack;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 活动：红包Dao层
 */

@Repository
public interface ActRedPackDao extends PagingAndSortingRepository<ActRedPack,Long>,JpaSpecificationExecutor<ActRedPack> {

    /**
     * 查询最新的红包抽奖记录
     * @param userId
     * @return
     */
    List<ActRedPack> findByUserIdAndPlayDate(Long userId, Date date);

    /**
     * 超找用户的红包纪录
     * @param userId
     * @return
     */
    List<ActRedPack> findByUserId(Long userId);
    
    /**
     * 查询领取了优惠券的纪录
     * @param userId
     * @param couponId
     * @return
     */
    List<ActRedPack> findByUserIdAndCouponCardId(Long userId, Long couponId);
    
    /**
     * Returns only this user's records whose coupon card id is set, whereas
     * findByUserIdAndCouponCardId matches one given id.
     */
    List<ActRedPack> findByUserIdAndCouponCardIdIsNotNull(Long userId);
}
