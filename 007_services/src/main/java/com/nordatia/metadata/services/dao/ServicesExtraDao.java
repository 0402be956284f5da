/*
 * Spring Data repository for ServicesExtra whose one derived finder fetches a service's extension
 * record by service id, returning null when none exists and throwing if a service has more than
 * one.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesExtra;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesExtraDao extends PagingAndSortingRepository<ServicesExtra,Long>,JpaSpecificationExecutor<ServicesExtra>{

    /**
     * 根据ServiceID查找扩展信息
     *
     * @param serviceId
     * @return
     */

    public ServicesExtra findByServicesId(Long serviceId);
}
