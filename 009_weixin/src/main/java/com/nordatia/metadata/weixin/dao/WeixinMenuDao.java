/*
 * Repository for menu rows forming a tree through parentId, with child lookups and a lookup by key
 * value.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinMenu;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinMenuDao extends PagingAndSortingRepository<WeixinMenu,Long>,JpaSpecificationExecutor<WeixinMenu> {
    public List<WeixinMenu> findByParentId(Long parentId);
    /**
     * Children of one parent limited to one status; an empty list for a leaf.
     */
    public List<WeixinMenu> findByParentIdAndStatus(Long parentId,Integer status);
    /**
     * Single result: null if no menu has this key, an exception if several do.
     */
    public WeixinMenu findByKeyValue(String keyValue);
}
