/*
 * Spring Data repository for ServicesBrand entities, adding derived finders on category, status
 * and name to the inherited paging, sorting and Specification queries.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesBrand;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesBrandDao extends PagingAndSortingRepository<ServicesBrand, Long>, JpaSpecificationExecutor<ServicesBrand> {


    List<ServicesBrand> findByCatIdAndStatus(Long catId, Integer status);

    List<ServicesBrand> findByStatus(Integer status);

    /**
     * Single result: null when no brand has this exact name, an exception when several do.
     */
    ServicesBrand findByName(String name);



}
