/*
 * Persists kf-user relation rows by Long id; every query goes through the inherited paging,
 * sorting and Specification methods.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinKfUserRelation;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinKfUserRelationDao extends PagingAndSortingRepository<WeixinKfUserRelation,Long>,JpaSpecificationExecutor<WeixinKfUserRelation> {
}
