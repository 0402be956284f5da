/*
 * Spring Data repository for ChristmasRecord rows, found by user alone or by type and user.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ChristmasRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ChristmasRecordDao extends PagingAndSortingRepository<ChristmasRecord,Long>,JpaSpecificationExecutor<ChristmasRecord> {


    /**
     * A single result, so a user with records of several types makes this throw;
     * findByTypeAndUserId narrows the match to one type.
     */
    ChristmasRecord findByUserId(Long userId);

    
    ChristmasRecord findByTypeAndUserId(String type, Long userId);
}
