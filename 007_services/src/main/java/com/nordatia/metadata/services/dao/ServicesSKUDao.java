package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesSKU;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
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
    ServicesSKU findByProperties(String properties);

    //根据服务id和属性id字符串获取sku
    ServicesSKU findByPropertiesStrAndServicesId ( String propertiesStr,Long servicesId);

    /**
     * Like finders use the string as the pattern as given; callers add the % wildcards.
     */
    List<ServicesSKU> findByServicesIdAndPropertiesLike(Long servicesId, String properties);

    ServicesSKU findByPropertiesAndServicesId(String properties, Long servicesId);

    List<ServicesSKU> findByServicesIdAndPropertiesStrLike(Long servicesId, String propertiesStr);

}
