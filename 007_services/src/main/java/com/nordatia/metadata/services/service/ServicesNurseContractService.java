/*
 * Transactional Spring service for nurse contracts: save, delete, id lookup, filtered list and
 * page queries, and single-result lookups by contract number or by order id. Every method hands
 * its arguments directly to the contract DAO.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesNurseContractDao;
import com.nordatia.metadata.services.entity.ServicesNurseContract;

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
public class ServicesNurseContractService {
    @Autowired
    private ServicesNurseContractDao servicesNurseContractDao;

    public void save(ServicesNurseContract serviceNurseContract)
    {
        servicesNurseContractDao.save(serviceNurseContract);
    }

    public void delete(ServicesNurseContract serviceNurseContract)
    {
        servicesNurseContractDao.delete(serviceNurseContract);
    }

    public void delete(List<ServicesNurseContract> serviceNurseContracts)
    {
        servicesNurseContractDao.delete(serviceNurseContracts);
    }

    public ServicesNurseContract getServiceNurseContract(Long id)
    {
        return servicesNurseContractDao.findOne(id);
    }

    public List<ServicesNurseContract> find(Map<String, Object> searchParams)
    {
        // Request parameters are parsed into SearchFilter entries whose values build a
        // Specification, and every matching contract is returned unpaged.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseContract> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseContract.class);
        return servicesNurseContractDao.findAll(spec);
    }

    public Page<ServicesNurseContract> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
    {
        // Same filter path as find, but the DAO applies the page and sort in pageRequest.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesNurseContract> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesNurseContract.class);
        return servicesNurseContractDao.findAll(spec, pageRequest);
    }

    public ServicesNurseContract findByContractNo(String contractNo)
    {
        // The contractNo argument is matched against the entity's contract number; the
        // single-entity return type means each number is expected to identify one contract.
        return servicesNurseContractDao.findByContractNumber(contractNo);
    }

    public ServicesNurseContract findbyOrderId(Long orderId)
    {
        // Returns one contract per order, so the lookup expects no more than one contract row for
        // any order id.
        return servicesNurseContractDao.findByOrderId(orderId);
    }
}
