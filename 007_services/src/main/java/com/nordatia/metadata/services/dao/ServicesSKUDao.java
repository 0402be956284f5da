package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesSKU;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesSKUDao extends PagingAndSortingRepository<ServicesSKU, Long>, JpaSpecificationExecutor<ServicesSKU> {
    List<ServicesSKU> findByServicesId(Long servicesId);

    List<ServicesSKU> findByStorageId(Long storageId);

    /**
     * Single result: more than one SKU with the same properties string throws; the overload scoped
     * by servicesId narrows the match.
     */
    // "properties" is an HQL keyword that Hibernate 4.3 cannot parse as a path, so the finders on it run as SQL
    @Query(value = "SELECT * FROM hko_services_sku WHERE properties = ?1", nativeQuery = true)
    ServicesSKU findByProperties(String properties);

    //根据服务id和属性id字符串获取sku
    ServicesSKU findByPropertiesStrAndServicesId ( String propertiesStr,Long servicesId);

    /**
     * Like finders use the string as the pattern as given; callers add the % wildcards.
     */
    @Query(value = "SELECT * FROM hko_services_sku WHERE services_id = ?1 AND properties LIKE ?2", nativeQuery = true)
    List<ServicesSKU> findByServicesIdAndPropertiesLike(Long servicesId, String properties);

    @Query(value = "SELECT * FROM hko_services_sku WHERE properties = ?1 AND services_id = ?2", nativeQuery = true)
    ServicesSKU findByPropertiesAndServicesId(String properties, Long servicesId);

    List<ServicesSKU> findByServicesIdAndPropertiesStrLike(Long servicesId, String propertiesStr);

}
