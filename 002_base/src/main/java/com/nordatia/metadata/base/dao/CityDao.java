/*
 * Spring Data repository for City whose derived finders filter cities by status, belonging or
 * belong area, mostly sorted by position ascending, or fetch one city by code, name or area id.
 */
package com.nordatia.metadata.base.dao;

import com.nordatia.base.entity.city.City;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CityDao extends PagingAndSortingRepository<City, Long>, JpaSpecificationExecutor<City> {

    public List<City> findByStatusOrderByPositionAsc(Integer status);
    
    List<City> findByStatusAndCityBelongAreaOrderByPositionAsc(Integer status, Integer cityBelongArea);

    public City findByCityCode(String code);

    public City findByCityName(String cityName);
    
    public City findByCityAreaId(Long cityAreaId);
    
    List<City> findByStatus(Integer status);
    
    /**
     * Takes primitive ints, so callers cannot pass null here, unlike the Integer-typed finders
     * above.
     */
    public List<City> findByStatusAndCityBelongingOrderByPositionAsc(int status,int cityBelonging);
    
    public List<City> findByCityBelonging(int cityBelonging);
    
    public List<City> findByCityBelongArea(int cityBelongArea);
    
}
