/*
 * Spring Data repository for ActSupportRecord that lists the records for a supported user or finds
 * the one record between a supporter and a supported user.
 */
package com.nordatia.metadata.activity.dao.support;

import com.nordatia.metadata.activity.entity.ActSupportRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActSupportRecordDao extends PagingAndSortingRepository<ActSupportRecord, Long>, JpaSpecificationExecutor<ActSupportRecord>{

    /**
     * Sorted by id, largest first; empty list when there are none.
     */
    List<ActSupportRecord> findBySupportedUserIdOrderByIdDesc(Long supportedUserId);

    /**
     * Returns null when this user has no record for the supported user.
     */
    ActSupportRecord findByUserIdAndSupportedUserId(Long userId, Long supportedUserId);

}
