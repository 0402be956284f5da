/*
 * Spring Data repository for ActMidAutumnGetRecord, whose finders tie each record to a buy id, the
 * buyer, the receiving user and a status.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActMidAutumnGetRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 中秋节领取
 *
 */
@Repository
public interface ActMAGetDao extends PagingAndSortingRepository<ActMidAutumnGetRecord,Long>,JpaSpecificationExecutor<ActMidAutumnGetRecord> {
    /**
     * Sorts the newest get time first; an empty list when the user has no records.
     */
    public List<ActMidAutumnGetRecord> findByUserIdOrderByGetTimeDesc(long userId);

    /**
     * Matches on all three values at once, so the same buy and buyer in another status is left
     * out.
     */
    public List<ActMidAutumnGetRecord> findByBuyIdAndBuyerIdAndStatus(long buyId,long buyerId,Integer status);
    //接手人领取的月饼
    public ActMidAutumnGetRecord findByBuyIdAndUserId(long buyId,long userId);
    //购买人购买的月饼
    public List<ActMidAutumnGetRecord> findByBuyId(long buyId);
}
