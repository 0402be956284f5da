/*
 * Repository for customer rows that adds a lookup by kfId and lookups by group, optionally
 * narrowed to one online status.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinCustomer;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinCustomerDao extends PagingAndSortingRepository<WeixinCustomer,Long>,JpaSpecificationExecutor<WeixinCustomer> {
    /**
     * Single-result query: null when no row has this kfId, and Spring Data throws if more than one
     * does.
     */
    public WeixinCustomer findByKfId(String kfId);
    public List<WeixinCustomer> findByGroupId(Long groupId);
    /**
     * Both conditions must match; the list is empty when none do.
     */
    public List<WeixinCustomer> findByGroupIdAndOnlineStatus(Long groupId,Integer onlineStatus);
}
