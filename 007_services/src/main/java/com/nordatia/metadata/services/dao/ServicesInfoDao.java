/*
 * Spring Data repository for ServicesInfo, whose derived finders filter services by status, model,
 * credit, name and city code, alone or combined.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesInfoDao extends PagingAndSortingRepository<ServicesInfo, Long>, JpaSpecificationExecutor<ServicesInfo> {

    List<ServicesInfo> findByStatus(Integer status);

    List<ServicesInfo> findByModelId(Long modelId);

    List<ServicesInfo> findByCredit(Integer credit);

    List<ServicesInfo> findByName(String name);

    List<ServicesInfo> findByCreditAndCityCode(Integer credit,String cityCode);

    /**
     * Single-result finders return null when nothing matches and throw when the given values pick
     * out more than one row.
     */
    ServicesInfo findByModelIdAndCityCodeAndStatus(Long modelId,String cityCode,Integer status);

    ServicesInfo findByCityCodeAndNameAndStatus(String cityCode,String name,Integer status);

    List<ServicesInfo> findByCityCodeAndStatus(String cityCode,Integer status);

    /**
     * Like passes the name through unchanged, so callers add the wildcards: "%wash%" matches names
     * containing wash, "wash" only the exact name. findByNameLikeAndStatus works the same way.
     */
    List<ServicesInfo> findByCityCodeAndNameLikeAndStatus(String cityCode, String name,Integer status);



    List<ServicesInfo> findByNameLikeAndStatus (String keyword, int status );
}
