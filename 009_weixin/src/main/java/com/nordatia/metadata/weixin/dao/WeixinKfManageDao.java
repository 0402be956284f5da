/*
 * Repository for kf manage rows that adds a single-row lookup by groupId, which is a String here.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinKfManage;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface WeixinKfManageDao extends PagingAndSortingRepository<WeixinKfManage,Long>,JpaSpecificationExecutor<WeixinKfManage> {
    /**
     * Returns null if no row matches and fails if several do.
     */
    WeixinKfManage findByGroupId(String groupId);
}
