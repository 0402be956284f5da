/*
 * Spring Data repository for ActExperienceApply rows. Paging, sorting and Specification queries
 * come from the parent interfaces, and each finder below is derived from its method name.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActExperienceApply;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_申请表Dao接口类
 *
 */

@Repository
public interface ActExperienceApplyDao extends PagingAndSortingRepository<ActExperienceApply,Long>,JpaSpecificationExecutor<ActExperienceApply>{
	
	public List<ActExperienceApply> findByApplyActivityKeyAndPhone(String applyActivityKey, String phone);
	/**
	 * A single-result finder: it returns null when no row has this code id, and Spring Data throws
	 * if more than one row matches.
	 */
	public ActExperienceApply findByCodeId(Long codeId);
	/**
	 * Both ends of the range are included, as JPA BETWEEN is inclusive.
	 */
	public List<ActExperienceApply> findBySendCouponTimeBetween(Date startTime, Date endTime);
	public List<ActExperienceApply> findByStatus(Integer status);

	public List<ActExperienceApply> findByApplyActivityKeyAndPhoneAndApplyType(String applyActivityKey,String phone,Integer applyType);


}
