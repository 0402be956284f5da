/*
 * Repository for customer groups, with list lookups by name and by status besides paging, sorting
 * and Specification filtering.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinCustomerGroup;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinCustomerGroupDao extends PagingAndSortingRepository<WeixinCustomerGroup,Long>, JpaSpecificationExecutor<WeixinCustomerGroup> {
    /**
     * Returns a list, so several groups may share a name and all come back; the name is matched
     * exactly, not as a pattern.
     */
    public List<WeixinCustomerGroup> findByName(String name);
    public List<WeixinCustomerGroup> findByStatus(Integer status);
}
