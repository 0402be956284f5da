/*
 * Spring Data repository for ActCommentPeriod rows, queried by status or by issue number.
 */
package com.nordatia.metadata.activity.dao.comment;

import com.nordatia.metadata.activity.entity.ActCommentPeriod;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActCommentPeriodDao extends PagingAndSortingRepository<ActCommentPeriod, Long>, JpaSpecificationExecutor<ActCommentPeriod> {

    List<ActCommentPeriod> findByStatus(Integer status);

    /**
     * Uses the same filter as findByStatus but sorts the periods with the highest issue number
     * first.
     */
    List<ActCommentPeriod> findByStatusOrderByIssueDesc(Integer status);

    /**
     * Single result: returns null if no period has this issue and throws if several periods share
     * it.
     */
    ActCommentPeriod findByIssue(Integer issue);
}
