/*
 * Persists promotion activity rows by Long id and exposes only the inherited paging, sorting and
 * Specification queries, with no finders of its own.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinPromotionAct;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinPromotionActDao extends PagingAndSortingRepository<WeixinPromotionAct,Long>,JpaSpecificationExecutor<WeixinPromotionAct> {
}
