/*
 * Read-only Spring service for service-info records: id lookup, paging with a caller-built
 * Specification, a list built from request filters, and lookups by model, city and name. Every
 * model, city or name lookup adds status equals ServicesInfo.STATUS_NORMAL, so records in other
 * states never come back from those methods; the id, page and filter lookups add no status
 * condition. No save or delete is exposed.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.entity.ServicesInfo;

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
public class ServicesInfoService {

    @Autowired
    private ServicesInfoDao servicesInfoDao;

    public ServicesInfo getServicesInfo(Long id)
    {
        return servicesInfoDao.findOne(id);
    }

    /**
     * Unlike the other paging methods in this package, the caller builds the Specification itself,
     * so all filtering rules live at the call site.
     */
    public Page<ServicesInfo> findPage(Specification<ServicesInfo> spec, PageRequest pageRequest)
    {
        return servicesInfoDao.findAll(spec,pageRequest);
    }

    public List<ServicesInfo> findList(Map<String, Object> searchParams)
    {
        // Same filter-to-Specification path as the paging methods, but every match is returned at
        // once with no paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesInfo> spec = DynamicSpecifications.bySearchFilter(filters.values(),ServicesInfo.class);
        return servicesInfoDao.findAll(spec);
    }

    /**
     * Runs exactly the same query as getServicesInfo(long, String), so either name gives the same
     * result.
     */
    public ServicesInfo getServicesInfoByOptions(long modelId,String cityCode)
    {
        return servicesInfoDao.findByModelIdAndCityCodeAndStatus(modelId,cityCode, ServicesInfo.STATUS_NORMAL);
    }

    public List<ServicesInfo> findListByCity(String cityCode)
    {
        return servicesInfoDao.findByCityCodeAndStatus(cityCode, ServicesInfo.STATUS_NORMAL);
    }

    public ServicesInfo getServicesInfo(long modelId,String cityCode)
    {
        return servicesInfoDao.findByModelIdAndCityCodeAndStatus(modelId, cityCode, ServicesInfo.STATUS_NORMAL);
    }


    public ServicesInfo getServicesInfo(String servicesName,String cityCode)
    {
        // Exact name match within one city; the DAO takes the city first and the name second, the
        // reverse of this method's parameter order.
        return servicesInfoDao.findByCityCodeAndNameAndStatus(cityCode, servicesName,ServicesInfo.STATUS_NORMAL);
    }

    public List<ServicesInfo> getServicesInfoList(String servicesName,String cityCode) {
        // The name is wrapped in % so LIKE matches it anywhere, e.g. "clean" becomes "%clean%";
        // any % or _ inside the name also act as wildcards, and a null name gives the pattern
        // "%null%".
        return servicesInfoDao.findByCityCodeAndNameLikeAndStatus(cityCode, "%"+servicesName+"%",ServicesInfo.STATUS_NORMAL);
    }

    public List<ServicesInfo> getServicesInfoList(String servicesName) {
        // Same substring pattern as the city version, but searched across all cities.
        return servicesInfoDao.findByNameLikeAndStatus("%"+servicesName+"%",ServicesInfo.STATUS_NORMAL);
    }

}
