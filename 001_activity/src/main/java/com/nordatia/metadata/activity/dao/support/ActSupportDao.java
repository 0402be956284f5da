/*
 * Spring Data repository for ActSupport that finds a single record either by user id or by code.
 */
package com.nordatia.metadata.activity.dao.support;

import com.nordatia.metadata.activity.entity.ActSupport;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActSupportDao extends PagingAndSortingRepository<ActSupport, Long>, JpaSpecificationExecutor<ActSupport>{

    /**
     * Both finders return null when nothing matches and fail when more than one row matches.
     */
    ActSupport findByUserId(Long userId);

    ActSupport findByCode(String code);

}
