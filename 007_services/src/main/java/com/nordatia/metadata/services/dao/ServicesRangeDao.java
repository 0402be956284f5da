/*
 * Spring Data repository for ServicesRange, listing service ranges by city name, city code or
 * cityAreaId.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesRange;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesRangeDao extends PagingAndSortingRepository<ServicesRange, Long>, JpaSpecificationExecutor<ServicesRange> {

    /**
     * Exact city name match; an unmatched name gives an empty list.
     */
    List<ServicesRange> findByCityName(String cityName);

    /* 根据CityCode获取range列表 */
    List<ServicesRange> findByCityCode(String cityCode);

    /**
     * Lists the ranges that belong to one city area.
     */
    List<ServicesRange> findByCityAreaId(Long cityAreaId);
}
