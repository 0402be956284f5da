/*
 * Spring Data repository for ActPosterConfig with paging, sorting, Specification queries and a
 * lookup by activity key.
 */
package com.nordatia.metadata.activity.dao.poster;

import com.nordatia.metadata.activity.entity.poster.ActPosterConfig;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActPosterConfigDao extends PagingAndSortingRepository<ActPosterConfig, Long>,JpaSpecificationExecutor<ActPosterConfig> {

	/**
	 * Returns null when no config has this actKey, and fails when more than one has it.
	 */
	public ActPosterConfig findByActKey(String actKey);
}
