/*
 * Spring Data repository for ActAnswerTraceDet rows: paging, sorting and Specification queries are
 * inherited, and two lookups are derived from the method names.
 */
package com.nordatia.metadata.activity.dao.answer;

import com.nordatia.metadata.activity.entity.answer.ActAnswerTraceDet;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * @Summary 答题跟踪问题详情
 */
@Repository
public interface ActAnswerTraceDetDao extends PagingAndSortingRepository<ActAnswerTraceDet, Long>, JpaSpecificationExecutor<ActAnswerTraceDet> {

    List<ActAnswerTraceDet> findByTraceId(Long traceId);

    /**
     * Adds indexNo to the trace filter but still returns a list, so callers must handle zero or
     * several matches.
     */
    List<ActAnswerTraceDet> findByTraceIdAndIndexNo(Long traceId,Integer indexNo);

}
