/*
 * Spring Data repository for ActLBRecordStar records, adding one lookup by phone number.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActLBRecordStar;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_绑定老行员 红人榜
 *
 */

@Repository
public interface ActLBRecordStarDao extends PagingAndSortingRepository<ActLBRecordStar,Long>,JpaSpecificationExecutor<ActLBRecordStar>{
	
	/**
	 * Returns null when no record has the phone; more than one match makes Spring Data throw.
	 */
	public ActLBRecordStar findByPhone(String phone);
}
