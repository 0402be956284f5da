/*
 * Spring Data repository for ActOpening with paging, sorting, Specification queries and a lookup
 * by user and city.
 */
package com.nordatia.metadata.activity.dao.opening;

import com.nordatia.metadata.activity.entity.ActOpening;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActOpeningDao extends PagingAndSortingRepository<ActOpening, Long>,JpaSpecificationExecutor<ActOpening> {
    /**
     * Returns null when no row matches; more than one matching row makes the query fail.
     */
    public ActOpening findByUserIdAndCity(Long userId,String city);

}
