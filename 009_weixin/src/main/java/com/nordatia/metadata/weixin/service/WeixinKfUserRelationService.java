/*
 * Wraps WeixinKfUserRelationDao in a Spring service for saving, deleting, loading by id and
 * querying WeixinKfUserRelation records, with every public method running inside the class-level
 * transaction. The two query methods turn a search-parameter map into SearchFilter objects and
 * then into one JPA Specification, returning either the whole match list or a single page of it.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinKfUserRelationDao;
import com.nordatia.metadata.weixin.entity.WeixinKfUserRelation;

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
public class WeixinKfUserRelationService{

    @Autowired
    private WeixinKfUserRelationDao weixinKfUserRelationDao;


    public void save(WeixinKfUserRelation weixinKfUserRelation) {
        weixinKfUserRelationDao.save(weixinKfUserRelation);
    }

    public void delete(WeixinKfUserRelation weixinKfUserRelation) {
        weixinKfUserRelationDao.delete(weixinKfUserRelation);
    }

    public void delete(List<WeixinKfUserRelation> weixinKfUserRelation) {
        weixinKfUserRelationDao.delete(weixinKfUserRelation);
    }

    /**
     * Loads one relation by primary key through the DAO's findOne.
     */
    public WeixinKfUserRelation getWeixinCustomerGroup(Long id) {
        return weixinKfUserRelationDao.findOne(id);
    }

    /**
     * SearchFilter.parse keys its result by filter, and only the values are passed on to build the
     * Specification over WeixinKfUserRelation.
     */
    public List<WeixinKfUserRelation> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinKfUserRelation> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinKfUserRelation.class);
        return weixinKfUserRelationDao.findAll(spec);
    }

    /**
     * Builds the same Specification as find, but page number, size and sort come from pageRequest,
     * and the returned Page also carries the total count.
     */
    public Page<WeixinKfUserRelation> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinKfUserRelation> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinKfUserRelation.class);
        return weixinKfUserRelationDao.findAll(spec, pageRequest);
    }

    /**
     * Returns every row with no filter, casting the DAO's Iterable result to List.
     */
    public List<WeixinKfUserRelation> findAll(){
        return (List<WeixinKfUserRelation>) weixinKfUserRelationDao.findAll();
    }
}
