/*
 * Spring Data repository for ActLuckDrawChanceRecord whose one derived query returns all records
 * for one user and one luck type in a given status.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckDrawChanceRecord;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckDrawChanceRecordDao extends PagingAndSortingRepository<ActLuckDrawChanceRecord, Long>, JpaSpecificationExecutor<ActLuckDrawChanceRecord> {

    /**
     * All three arguments must match, and Spring Data turns a null argument into an IS NULL test.
     */
    List<ActLuckDrawChanceRecord> findByUserIdAndLuckTypeAndStatus(Long userId,String luckType,Integer status);
}
