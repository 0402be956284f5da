/*
 * Transactional Spring service over the nurse bill DAO: save, deletes, id lookup, filtered list
 * and page queries, and per-order lookups and counts. The per-order methods let a caller fetch an
 * order's deposit bill by type TYPE_BOND, list its bills in one status, and count its bills
 * overall or by status.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesNurseBillDao;
import com.nordatia.metadata.services.entity.ServicesNurseBill;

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
public class ServicesNurseBillService {
    @Autowired
    private ServicesNurseBillDao servicesNurseBillDao;

    public ServicesNurseBill save(ServicesNurseBill serviceNurseBill)
    {
        // Returns what the DAO's save returns; under Spring Data JPA that can be a merged instance
        // other than the argument, so callers should keep using the returned object, for example
        // to read a generated id.
        return servicesNurseBillDao.save(serviceNurseBill);
    }

    public void delete(ServicesNurseBill serviceNurseBill)
    {
        servicesNurseBillDao.delete(serviceNurseBill);
    }

    public void delete(List<ServicesNurseBill> serviceNurseBills)
    {
        servicesNurseBillDao.delete(serviceNurseBills);
    }

    public ServicesNurseBill getServiceNurseBill(Long id)
    {
        return servicesNurseBillDao.findOne(id);
    }

    public List<ServicesNurseBill> find(Map<String, Object> searchParams)
    {
        // Request parameters become a Specification and every matching bill is returned without
        // paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseBill> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseBill.class);
        return servicesNurseBillDao.findAll(spec);
    }

    public Page<ServicesNurseBill> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
    {
        // Same filter path as find, limited to the page and sort in pageRequest.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseBill> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseBill.class);
        return servicesNurseBillDao.findAll(spec, pageRequest);
    }

    public ServicesNurseBill findDepositBill(Long orderId)
    {
        // Matches the order id together with type TYPE_BOND; the single-entity return type means
        // at most one bond bill is expected per order.
        return servicesNurseBillDao.findByOrderIdAndType(orderId, ServicesNurseBill.TYPE_BOND);
    }

    public List<ServicesNurseBill> findBillByStatus(Long orderId, Integer status)
    {
        // The status value goes to the DAO unchanged, so the caller chooses which bill state to
        // list.
        return servicesNurseBillDao.findByOrderIdAndStatus(orderId, status);
    }

    public Long getBillCount(Long orderId)
    {
        // The count comes from a dedicated DAO query keyed only by order id, returned as a boxed
        // Long.
        return servicesNurseBillDao.getServicesNurseBillCount(orderId);
    }

    public Long getBillCountByStatus(Long orderId, Integer status)
    {
        // Same count narrowed to one status, e.g. to compare an order's bills in a given status
        // against its total.
        return servicesNurseBillDao.getServicesNurseBillCountByStatus(orderId, status);
    }

}
