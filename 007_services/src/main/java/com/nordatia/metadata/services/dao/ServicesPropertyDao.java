/*
 * Spring Data repository for ServicesProperty; one finder lists a service's properties sorted by
 * position ascending, the other filters them by type in no guaranteed order.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesProperty;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesPropertyDao extends PagingAndSortingRepository<ServicesProperty, Long>, JpaSpecificationExecutor<ServicesProperty> {

    /* Find Property for Services */
    List<ServicesProperty> findByServicesIdOrderByPositionAsc(Long servicesId);

    //find the Property for Service
    List<ServicesProperty> findByServicesIdAndType( Long serviceId, Integer type);

}
