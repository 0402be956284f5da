/*
 * Spring Data repository for QFBRecord keyed by Long that offers only the inherited CRUD, paging,
 * sorting and Specification queries.
 */
package com.nordatia.metadata.activity.dao.coop;

import com.nordatia.metadata.activity.entity.coop.QFBRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface QFBRecordDao extends PagingAndSortingRepository<QFBRecord, Long>, JpaSpecificationExecutor<QFBRecord> {

}
