/*
 * Transactional Spring service for housekeeper records: save, delete, id lookup, filtered list and
 * page queries, a full list, and lookups by type alone or by type combined with age or city. Every
 * method hands its arguments directly to the housekeeper DAO, and none of them adds a status
 * condition, so records are returned whatever their status.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesNurseHousekeeperDao;
import com.nordatia.metadata.services.entity.ServicesNurseHousekeeper;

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
public class ServicesNurseHousekeeperService {
    @Autowired
    private ServicesNurseHousekeeperDao servicesNurseHousekeeperDao;

    public void save(ServicesNurseHousekeeper servicesNurseHousekeeper)
    {
        servicesNurseHousekeeperDao.save(servicesNurseHousekeeper);
    }

    public void delete(ServicesNurseHousekeeper servicesNurseHousekeeper)
    {
        servicesNurseHousekeeperDao.delete(servicesNurseHousekeeper);
    }

    public void delete(List<ServicesNurseHousekeeper> servicesNurseHousekeepers)
    {
        servicesNurseHousekeeperDao.delete(servicesNurseHousekeepers);
    }

    public ServicesNurseHousekeeper getServicesNurseHousekeeper(Long id)
    {
        return servicesNurseHousekeeperDao.findOne(id);
    }

    public List<ServicesNurseHousekeeper> find(Map<String, Object> searchParams)
    {
        // Request parameters become SearchFilter values and then a Specification, and every
        // matching record is returned unpaged.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseHousekeeper> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseHousekeeper.class);
        return servicesNurseHousekeeperDao.findAll(spec);
    }

    public Page<ServicesNurseHousekeeper> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
    {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        // Same filter path as find, but the DAO applies the page and sort in pageRequest.
        Specification<ServicesNurseHousekeeper> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseHousekeeper.class);
        return servicesNurseHousekeeperDao.findAll(spec, pageRequest);
    }

    public List<ServicesNurseHousekeeper> findAll()
    {
        // The cast works only if the DAO's findAll hands back a List; another Iterable type would
        // throw ClassCastException.
        return (List<ServicesNurseHousekeeper>) servicesNurseHousekeeperDao.findAll();
    }

    public List<ServicesNurseHousekeeper> findByType(int type)
    {
        // Returns every housekeeper whose type equals the given value.
        return servicesNurseHousekeeperDao.findByType(type);
    }

    public List<ServicesNurseHousekeeper> findByTypeAndAgeLessThan(int nurseType, Integer age)
    {
        // The age bound is strict, e.g. age 40 returns housekeepers aged 39 and younger.
        return servicesNurseHousekeeperDao.findByTypeAndAgeLessThan(nurseType, age);
    }

    public List<ServicesNurseHousekeeper> findByTypeAndAgeGreaterThan(int nurseType, Integer age)
    {
        // Also strict, e.g. age 40 returns 41 and older, so a housekeeper aged exactly 40 is in
        // neither this list nor the LessThan list.
        return servicesNurseHousekeeperDao.findByTypeAndAgeGreaterThan(nurseType, age);
    }

    /**
     * 根据城市获取 保建、护建信息列表
     */
    public List<ServicesNurseHousekeeper> findByTypeAndCityCode(int type, String cityCode)
    {
        // Filters on type and city code together, with no age or status condition.
        return servicesNurseHousekeeperDao.findByTypeAndCityCode(type, cityCode);
    }
}
