/*
 * Spring Data repository for RemarkRecord; besides inherited CRUD and Specification queries, its
 * finder returns all records matching both a type and a parameter id.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.metadata.base.entity.RemarkRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RemarkRecordDao extends
		PagingAndSortingRepository<RemarkRecord, Long>,
		JpaSpecificationExecutor<RemarkRecord> {

	List<RemarkRecord> findByTypeAndParamId(Integer type, Long paramId);

}
