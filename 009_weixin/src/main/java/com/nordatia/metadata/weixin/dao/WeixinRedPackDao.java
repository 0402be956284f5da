/*
 * Persists red pack rows by Long id; there are no custom finders, so callers use paging, sorting
 * or Specification criteria.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinRedPack;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinRedPackDao extends PagingAndSortingRepository<WeixinRedPack,Long>,JpaSpecificationExecutor<WeixinRedPack> {
}
