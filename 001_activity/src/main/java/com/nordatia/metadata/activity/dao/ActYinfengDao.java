/*
 * Spring Data repository for ActYinfeng records, adding one lookup by phone number.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActYinfeng;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActYinfengDao extends PagingAndSortingRepository<ActYinfeng,Long>,JpaSpecificationExecutor<ActYinfeng>{
	/**
	 * Returns null when no record has the phone, and throws when several do.
	 */
	public ActYinfeng findByPhone(String phone);
}
