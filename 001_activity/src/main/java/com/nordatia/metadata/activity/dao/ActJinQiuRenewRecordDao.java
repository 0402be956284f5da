package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActJinQiuRenewRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 金秋成人礼 续费赠送面值记录dao
 */
@Repository
public interface ActJinQiuRenewRecordDao extends PagingAndSortingRepository<ActJinQiuRenewRecord,Long>,JpaSpecificationExecutor<ActJinQiuRenewRecord> {
}
