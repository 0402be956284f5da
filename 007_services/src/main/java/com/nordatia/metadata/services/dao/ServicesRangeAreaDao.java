/*
 * Spring Data repository for ServicesRangeArea, finding areas by exact custom name or city name.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesRangeArea;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesRangeAreaDao extends PagingAndSortingRepository<ServicesRangeArea, Long>, JpaSpecificationExecutor<ServicesRangeArea> {
    /**
     * Both finders compare exactly and return lists, so duplicate names are all returned.
     */
    List<ServicesRangeArea> findByCustomName(String customName);
    List<ServicesRangeArea> findByCityName(String cityName);
}
