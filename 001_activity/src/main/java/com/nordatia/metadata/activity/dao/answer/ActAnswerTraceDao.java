package com.nordatia.metadata.activity.dao.answer;

import com.nordatia.metadata.activity.entity.answer.ActAnswerTrace;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * @Summary 答题跟踪
 */
@Repository
public interface ActAnswerTraceDao extends PagingAndSortingRepository<ActAnswerTrace, Long>, JpaSpecificationExecutor<ActAnswerTrace> {

}
