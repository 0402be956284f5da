/*
 * Repository for custom reply rows with paging, sorting and Specification queries, plus a lookup
 * of replies by status.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinCustomReply;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinCustomReplyDao extends PagingAndSortingRepository<WeixinCustomReply,Long>,JpaSpecificationExecutor<WeixinCustomReply>{
	
	/**
	 * Derived query matching status exactly; returns an empty list when no reply has that status.
	 */
	public List<WeixinCustomReply> findByStatus(Integer status);
}
