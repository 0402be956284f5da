package com.nordatia.metadata.activity.dao.answer;

import com.nordatia.metadata.activity.entity.answer.ActAnswerBank;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * @Summary 答题问题题库
 */
@Repository
public interface ActAnswerBankDao extends PagingAndSortingRepository<ActAnswerBank, Long>, JpaSpecificationExecutor<ActAnswerBank> {

}
