/*
 * Spring Data repository for ThirdServices, mapping an item code and coop id to one record and
 * listing a coop's records by status.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ThirdServices;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ThirdServicesDao extends PagingAndSortingRepository<ThirdServices,Long>,JpaSpecificationExecutor<ThirdServices>{

    /**
     * Returns null when the coop has no record with the item code and throws if it has several.
     */
    ThirdServices findByItemCodeAndCoopId(String itemCode, Long coopId);

    List<ThirdServices> findByCoopIdAndStatus(Long coopid, Integer status);
}
