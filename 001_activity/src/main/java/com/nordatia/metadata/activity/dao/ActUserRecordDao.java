/*
 * Spring Data repository for ActUserRecord rows, adding one lookup by activity key and user.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActUserRecord;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActUserRecordDao extends PagingAndSortingRepository<ActUserRecord,Long>,JpaSpecificationExecutor<ActUserRecord>{


	/**
	 * Returns null when the user has no record for the key; a second record makes it throw.
	 */
	public ActUserRecord findByActivityKeyAndUserId(String activityKey,Long userId);
}
