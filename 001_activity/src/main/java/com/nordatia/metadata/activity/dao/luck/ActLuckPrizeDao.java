/*
 * Spring Data repository for ActLuckPrize that lists prizes by status, optionally narrowed by
 * type.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckPrize;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckPrizeDao extends PagingAndSortingRepository<ActLuckPrize, Long>, JpaSpecificationExecutor<ActLuckPrize> {

    List<ActLuckPrize> findByStatus(Integer status);

    /**
     * Both filters must match, and a null type becomes an IS NULL test rather than a wildcard.
     */
    List<ActLuckPrize> findByStatusAndType(Integer status,Integer type);
}
