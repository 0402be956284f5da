/*
 * Repository for scenes arranged under a parentId, with a lookup of one parent's direct children.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinScene;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinSceneDao extends PagingAndSortingRepository<WeixinScene,Long>,JpaSpecificationExecutor<WeixinScene> {
	/**
	 * Returns direct children only; reaching deeper descendants needs repeated calls.
	 */
	public List<WeixinScene> findByParentId(Long parentId);
}
