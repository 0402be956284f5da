/*
 * Provides plain persistence for product composite entities: saving, deleting one or a list,
 * loading by id, and filtered queries. Both query methods turn a map of search parameters into
 * SearchFilter objects and then into a JPA Specification for the DAO, so the map must use the key
 * format SearchFilter.parse accepts. The only state is the injected DAO, and no call order is
 * required.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesProductCompositeDao;
import com.nordatia.metadata.services.entity.ServicesProductComposite;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ServicesProductCompositeService {
    @Autowired
    private ServicesProductCompositeDao servicesProductCompositeDao;

    public void save(ServicesProductComposite servicesProductComposite){
        servicesProductCompositeDao.save(servicesProductComposite);
    }

    public void delete(ServicesProductComposite servicesProductComposite) {
		servicesProductCompositeDao.delete(servicesProductComposite);
	}

    public void delete(List<ServicesProductComposite> servicesProductComposites) {
        servicesProductCompositeDao.delete(servicesProductComposites);
    }

    public ServicesProductComposite getServicesProductComposite(Long id){
        return servicesProductCompositeDao.findOne(id);
    }

    /**
     * 基本查询
     *
     * @param searchParams
     * @return
     */
    public List<ServicesProductComposite> find(Map<String, Object> searchParams) {
        // Only the parsed filter values feed the Specification and their map keys are dropped, so
        // the result depends on the filters alone.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesProductComposite> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesProductComposite.class);

        return servicesProductCompositeDao.findAll(spec);
    }

    /**
     * 根据条件分页查询 spring-data-jpa封装
     *
     * @param searchParams
     * @param pageRequest
     * @return
     */
    public Page<ServicesProductComposite> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        // Parsing and Specification building are the same as in find, so one map selects the same
        // rows, here cut to the page number, size and sort of the PageRequest.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesProductComposite> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesProductComposite.class);
        return servicesProductCompositeDao.findAll(spec, pageRequest);
    }
}
