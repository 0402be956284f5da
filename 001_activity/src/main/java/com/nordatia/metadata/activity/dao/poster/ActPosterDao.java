/*
 * Spring Data repository for ActPoster that finds a user's posters, either all of them or one by
 * poster key.
 */
package com.nordatia.metadata.activity.dao.poster;

import com.nordatia.metadata.activity.entity.poster.ActPoster;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActPosterDao  extends PagingAndSortingRepository<ActPoster, Long>,JpaSpecificationExecutor<ActPoster> {

	/**
	 * Returns one poster or null, and fails if the user has two posters with the same key.
	 */
	public ActPoster findByuserIdAndPosterKey(Long userId,String posterKey);
	/**
	 * Returns an empty list, not null, when the user has no posters.
	 */
	public List<ActPoster> findByuserId(Long userId);
}
