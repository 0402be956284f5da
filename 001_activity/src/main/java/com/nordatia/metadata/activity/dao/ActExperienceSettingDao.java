package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActExperienceSetting;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_时间设置Dao接口类
 *
 */

@Repository
public interface ActExperienceSettingDao extends PagingAndSortingRepository<ActExperienceSetting,Long>,JpaSpecificationExecutor<ActExperienceSetting>{

	/**
	 * Returns the first row of this key and type, whichever city it is for, or null. Several
	 * cities can hold the same key and type.
	 */
	public ActExperienceSetting findFirstByActivityKeyAndApplyType(String activityKey,Integer applyType);
	
	/**
	 * A city can have several settings, one per apply type, so this returns a list.
	 */
	public List<ActExperienceSetting > findByActivityKeyAndCityCode(String activityKey,String cityCode);
	
	public ActExperienceSetting findByActivityKeyAndCityCodeAndApplyType(String activityKey, String cityCode, int applyType);

}
