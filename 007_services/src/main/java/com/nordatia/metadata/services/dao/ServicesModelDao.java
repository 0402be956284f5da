/*
 * Spring Data repository for ServicesModel, finding models by brand and status, by their tbItemId,
 * or by a name pattern.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesModel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesModelDao extends PagingAndSortingRepository<ServicesModel,Long>,JpaSpecificationExecutor<ServicesModel>{


    List<ServicesModel> findByBrandIdAndStatus(Long brandId,Integer status);

    ServicesModel findByTbItemId(Long tbItemId);

    /**
     * Returns one model, so a pattern that matches several active models throws; wildcards must
     * come from the caller.
     */
    ServicesModel findByNameLikeAndStatus ( String keyword, Integer status );
}
