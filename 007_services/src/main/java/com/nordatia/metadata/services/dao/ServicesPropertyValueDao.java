/*
 * Spring Data repository for ServicesPropertyValue with two JPQL queries that reach a value's
 * property through the servicesProperty association's id.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesPropertyValue;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesPropertyValueDao extends PagingAndSortingRepository<ServicesPropertyValue, Long>, JpaSpecificationExecutor<ServicesPropertyValue> {
    /**
     * The query wraps the name in wildcards, so callers pass plain text: "east" matches
     * "North-east" and "eastern" under the given property.
     */
    @Query("select v from ServicesPropertyValue v where v.servicesProperty.id=?1 and v.name like %?2%")
    List<ServicesPropertyValue> findByPropertyIdAndNameLike(Long propertyId, String name);

    /**
     * Exact district match scoped to one property; no wildcards are added here.
     */
    @Query("select v from ServicesPropertyValue v where v.servicesProperty.id=?1 and v.district=?2")
    List<ServicesPropertyValue> findByPropertyIdAndDistrict(Long propertyId,String district);
}
