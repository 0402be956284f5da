/*
 * Spring Data repository for ActLuckRecord with the inherited CRUD, paging, sorting and
 * Specification queries, plus a list of one user's records.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckRecordDao extends PagingAndSortingRepository<ActLuckRecord, Long>, JpaSpecificationExecutor<ActLuckRecord> {

    /**
     * Returns an empty list when the user has no records.
     */
    List<ActLuckRecord> findByUserId(Long userId);
}
