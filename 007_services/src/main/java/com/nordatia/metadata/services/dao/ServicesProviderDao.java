/*
 * Spring Data repository for ServicesProvider, adding one derived finder that lists providers by
 * status.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesProvider;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesProviderDao extends PagingAndSortingRepository<ServicesProvider, Long>, JpaSpecificationExecutor<ServicesProvider> {
    /**
     * Returns an empty list, not null, when no provider has the status.
     */
    List<ServicesProvider> findByStatus(Integer status);
}
