/*
 * Spring Data repository for ServicesStorage, finding storages by service, by the relate flag, or
 * by range.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesStorage;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesStorageDao extends PagingAndSortingRepository<ServicesStorage,Long>,JpaSpecificationExecutor<ServicesStorage>{


    List<ServicesStorage> findByServicesId(Long servicesId);
    
    List<ServicesStorage> findByRelate(Boolean relate);
    
    /**
     * Single result: null when the service has no storage in that range, an exception if it has
     * several.
     */
    ServicesStorage findByServicesIdAndRangeId(Long servicesId,Long rangeId);

    /**
     * Expects one storage per range and throws when several storages share it.
     */
    ServicesStorage findByRangeId(Long rangeId);
}
