/*
 * Transactional Spring service for nurse demand records: save, single and batch delete, id lookup,
 * filtered list and page queries, and lookup by order id. Every method hands its arguments
 * straight to the demand DAO with no extra rules.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesNurseDemandDao;
import com.nordatia.metadata.services.entity.ServicesNurseDemand;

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
public class ServicesNurseDemandService {
    @Autowired
    private ServicesNurseDemandDao servicesNurseDemandDao;

    public void save(ServicesNurseDemand serviceNurseDemand)
    {
        servicesNurseDemandDao.save(serviceNurseDemand);
    }

    public void delete(ServicesNurseDemand serviceNurseDemand)
    {
        servicesNurseDemandDao.delete(serviceNurseDemand);
    }

    public void delete(List<ServicesNurseDemand> serviceNurseDemands)
    {
        servicesNurseDemandDao.delete(serviceNurseDemands);
    }

    public ServicesNurseDemand getServiceNurseDemand(Long id)
    {
        return servicesNurseDemandDao.findOne(id);
    }

    public List<ServicesNurseDemand> find(Map<String, Object> searchParams)
    {
        // Request parameters become SearchFilter values and then a Specification, and every
        // matching demand is returned with no paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseDemand> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseDemand.class);
        return servicesNurseDemandDao.findAll(spec);
    }

    public Page<ServicesNurseDemand> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
    {
        // Same filter path as find, limited to the page and sort carried in pageRequest.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseDemand> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseDemand.class);
        return servicesNurseDemandDao.findAll(spec, pageRequest);
    }

    public ServicesNurseDemand findByOrderId(Long orderId)
    {
        // The single-entity return type means each order is expected to have at most one demand
        // record.
        return servicesNurseDemandDao.findByOrderId(orderId);
    }

}
