/*
 * Spring Data repository for ComboRecord rows; ComboCommonCmnService uses its save and findOne.
 */
package com.nordatia.metadata.combo.dao;

import com.nordatia.metadata.combo.entity.ComboRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ComboRecordDao extends PagingAndSortingRepository<ComboRecord, Long>, JpaSpecificationExecutor<ComboRecord> {

}
