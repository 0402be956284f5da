/*
 * Spring Data repository for ServicesDetail rows, each tied to a service through servicesId.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesDetail;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesDetailDao extends PagingAndSortingRepository<ServicesDetail, Long>, JpaSpecificationExecutor<ServicesDetail> {

    /**
     * Filters by service and status and sorts by position ascending, so callers get details in
     * display order; findByServicesId returns every status in no guaranteed order.
     */
    List<ServicesDetail> findByServicesIdAndStatusOrderByPositionAsc(Long servicesId, Integer status);

    List<ServicesDetail> findByServicesId(Long serviceId);
}
