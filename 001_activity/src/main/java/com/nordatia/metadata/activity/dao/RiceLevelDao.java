/*
 * Spring Data repository for RiceLevel rows, with list lookups by user id or by phone.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.RiceLevel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RiceLevelDao extends PagingAndSortingRepository<RiceLevel,Long>,JpaSpecificationExecutor<RiceLevel>{
	/**
	 * The primitive long means a null user id cannot be passed; no match gives an empty list.
	 */
	public List<RiceLevel> findByUserId(long userId);
	public List<RiceLevel> findByPhone(String phone);
}
