/*
 * Spring Data repository for ActExperienceTypeSetting, with paging, Specification support and one
 * lookup by activity key.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActExperienceTypeSetting;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_分类(老客户 废客户 新客户)设置Dao接口类
 *
 */

@Repository
public interface ActExperienceTypeSettingDao extends PagingAndSortingRepository<ActExperienceTypeSetting,Long>,JpaSpecificationExecutor<ActExperienceTypeSetting>{
	
	/**
	 * Returns null when no row has the key; several matching rows make the call throw.
	 */
	public ActExperienceTypeSetting findByActivityKey(String activityKey);
}
