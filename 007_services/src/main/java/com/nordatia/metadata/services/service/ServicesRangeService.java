/*
 * Manages service ranges and their areas through two DAOs, with every call running inside the
 * class-level transaction. Saves and deletes go straight to the DAOs. Lookups filter by city code,
 * city name, city area id or custom name, and two methods build a JPA Specification from a
 * search-parameter map for plain or paged results. isInclude passes the location's coordinates to
 * the range itself, so the containment test lives in ServicesRange.
 */
package com.nordatia.metadata.services.service;

import com.hk.ubs.entity.UserLocation;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesRangeAreaDao;
import com.nordatia.metadata.services.dao.ServicesRangeDao;
import com.nordatia.metadata.services.entity.ServicesRange;
import com.nordatia.metadata.services.entity.ServicesRangeArea;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesRangeService {

    @Autowired
    private ServicesRangeDao servicesRangeDao;

    @Autowired
    private ServicesRangeAreaDao servicesRangeAreaDao;


    /**
     * Spring Data save covers both insert and update, so the same call stores new and changed
     * ranges.
     */
    public void save(ServicesRange servicesRange) {
        servicesRangeDao.save(servicesRange);
    }

    public void saveArea(ServicesRangeArea servicesRangeArea) {
        servicesRangeAreaDao.save(servicesRangeArea);
    }

    
    public void delete(ServicesRange servicesRange) {
        servicesRangeDao.delete(servicesRange);
    }

    public void deleteArea(ServicesRangeArea servicesRangeArea) {
        servicesRangeAreaDao.delete(servicesRangeArea);
    }

    /**
     * Removes every range in the list through a single DAO call within the surrounding
     * transaction.
     */
    public void delete(List<ServicesRange> servicesRanges) {
        servicesRangeDao.delete(servicesRanges);
    }

    public ServicesRange getServicesRange(Long id) {
        return servicesRangeDao.findOne(id);
    }

    public ServicesRangeArea getServicesRangeArea(Long id){
        return servicesRangeAreaDao.findOne(id);
    }

    
    public List<ServicesRange> getServicesRangeByCityName(String cityName) {
        return servicesRangeDao.findByCityName(cityName);
    }

    public List<ServicesRangeArea> getServicesRangeAreaByCustomName(String customName){
        return servicesRangeAreaDao.findByCustomName(customName);
    }

    public List<ServicesRangeArea> getServicesRangeAreaByCityName(String city) {
        return servicesRangeAreaDao.findByCityName(city);
    }


    /**
     * Runs the same DAO query as findByCityCode, so the two methods return the same list.
     */
    public List<ServicesRange> findList(String cityCode) {
    return servicesRangeDao.findByCityCode(cityCode);
    }


        /**
     * 基本查询
     *
     * @param searchParams
     * @return
     */
    public List<ServicesRange> find(Map<String, Object> searchParams) {
        // Only the filter values reach the Specification, and findPage builds it the same way, so
        // one map selects the same ranges, here without paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesRange> spec = DynamicSpecifications.bySearchFilter(filters.values(), ServicesRange.class);

        return servicesRangeDao.findAll(spec);
    }

    /**
     * 根据条件分页查询 spring-data-jpa封装
     *
     * @param searchParams
     * @param pageRequest
     * @return
     */
    public Page<ServicesRange> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);

        Specification<ServicesRange> spec = DynamicSpecifications.bySearchFilter(filters.values(), ServicesRange.class);

        // The PageRequest adds page number, size and sort on top of the filtered query.
        return servicesRangeDao.findAll(spec, pageRequest);
    }

    public List<ServicesRange> findByCityCode(String cityCode){
    	return servicesRangeDao.findByCityCode(cityCode);
    }
    
    public List<ServicesRange> findByCityAreaId(Long cityAreaId){
    	return servicesRangeDao.findByCityAreaId(cityAreaId);
    }
    
    /**
     * Makes the same DAO call as getServicesRangeByCityName.
     */
    public List<ServicesRange> findByCityName(String cityName){
    	return servicesRangeDao.findByCityName(cityName);
    }
	/**
	 * Longitude is passed first and latitude second, and the range's answer is returned unchanged;
	 * a null range or location throws a NullPointerException.
	 */
	public boolean isInclude(ServicesRange servicesRange, UserLocation location) {
		if(servicesRange.isInclude(location.getLng(),location.getLat())){
			return true;
		}
		return false;
	}
}
