/*
 * Spring Data repository for ActPosterUser rows, queried by owning user, by owning user and status
 * (optionally newest bind time first), or by the bound user.
 */
package com.nordatia.metadata.activity.dao.poster;

import com.nordatia.metadata.activity.entity.poster.ActPosterUser;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActPosterUserDao extends PagingAndSortingRepository<ActPosterUser, Long>,JpaSpecificationExecutor<ActPosterUser> {
	/**
	 * The primitive long parameter means a null id cannot be passed here, unlike the Long in
	 * findByBindUserId.
	 */
	public List<ActPosterUser> findByUserId(long userId);
	public List<ActPosterUser> findByUserIdAndStatus(long userId,int status);
	/**
	 * Returns the same rows as findByUserIdAndStatus, with the latest bindTime first.
	 */
	public List<ActPosterUser> findByUserIdAndStatusOrderByBindTimeDesc(long userId,int status);
	/**
	 * Single result: null when the user is bound nowhere, and an error when several rows match.
	 */
	public ActPosterUser findByBindUserId(Long bindUserId);

}
