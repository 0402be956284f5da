/*
 * Persists reply category rows by Long id; callers list them with paging and sorting or filter
 * them with Specification criteria, as no custom finders exist.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinDkfReplyCategory;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinDkfReplyCategoryDao extends PagingAndSortingRepository<WeixinDkfReplyCategory,Long>,JpaSpecificationExecutor<WeixinDkfReplyCategory>{
}
