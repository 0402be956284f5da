/*
 * Stores and loads consultation records by Long id, with paged and sorted listing and dynamic
 * filtering through JPA Specification criteria built by callers.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinConsultationRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinConsultationRecordDao extends PagingAndSortingRepository<WeixinConsultationRecord,Long>,JpaSpecificationExecutor<WeixinConsultationRecord> {

}
