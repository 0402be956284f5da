/*
 * Spring Data repository for ActLuckDrawRecord that adds a lookup of all records for one user
 * within one luck type.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckDrawRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckDrawRecordDao extends PagingAndSortingRepository<ActLuckDrawRecord, Long>, JpaSpecificationExecutor<ActLuckDrawRecord> {

    /**
     * Returns an empty list, not null, when the user has no records for that luck type.
     */
    List<ActLuckDrawRecord> findByUserIdAndLuckType(Long userId,String luckType);
}
