/*
 * Spring Data repository for ActRecordYQYL records, with single-result lookups by giver id and by
 * give code id.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActRecordYQYL;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 雨露计划_绑定老行员生成分享卡记录
 *
 */

@Repository
public interface ActRecordYQYLDao extends PagingAndSortingRepository<ActRecordYQYL,Long>,JpaSpecificationExecutor<ActRecordYQYL>{
	
	
	/**
	 * Derives its query on the giverId property; it returns null when there is no match and throws
	 * on several.
	 */
	public ActRecordYQYL findBygiverId(long giverId);
	/**
	 * Returns null when no record holds this give code id.
	 */
	public ActRecordYQYL findByGiveCodeId(long giveCodeId);
}
