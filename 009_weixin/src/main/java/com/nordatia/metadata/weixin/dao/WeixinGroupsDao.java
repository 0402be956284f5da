/*
 * Repository for group rows that adds a single-row lookup by the Integer groupId besides the
 * id-based operations.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinGroups;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinGroupsDao extends PagingAndSortingRepository<WeixinGroups,Long>,JpaSpecificationExecutor<WeixinGroups> {
    /**
     * Null when absent; Spring Data throws if several rows share this groupId.
     */
    WeixinGroups findByGroupId(Integer groupId);
}
