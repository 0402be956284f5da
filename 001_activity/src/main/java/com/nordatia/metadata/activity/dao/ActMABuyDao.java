/*
 * Spring Data repository for ActMidAutumnBuyRecord, with finders keyed on the user.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActMidAutumnBuyRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 中秋节赠送
 *
 */
@Repository
public interface ActMABuyDao extends PagingAndSortingRepository<ActMidAutumnBuyRecord,Long>,JpaSpecificationExecutor<ActMidAutumnBuyRecord> {
    /**
     * Sorts the newest pay time first; the primitive long parameter means a null user id cannot be
     * passed.
     */
    public List<ActMidAutumnBuyRecord> findByUserIdOrderByPayTimeDesc(long userId);

    /**
     * Matches on both id and user id, so a record owned by another user gives an empty list.
     */
    public List<ActMidAutumnBuyRecord> findByIdAndUserId(Long id,Long userId);
}
