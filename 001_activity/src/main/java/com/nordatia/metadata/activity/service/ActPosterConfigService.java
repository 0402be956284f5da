/*
 * Stores and looks up activity poster configurations through the DAO, either by id, by activity
 * key, or by dynamic search filters with optional paging.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.poster.ActPosterConfigDao;
import com.nordatia.metadata.activity.entity.poster.ActPosterConfig;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 活动海报表Service类
 */
@Service
@Transactional
public class ActPosterConfigService {
    
    @Autowired
    private ActPosterConfigDao actPosterConfigDao;

    public void save(ActPosterConfig actPosterConfig) {
        actPosterConfigDao.save(actPosterConfig);
    }

    public void delete(ActPosterConfig actPosterConfig) {
        actPosterConfigDao.delete(actPosterConfig);
    }

    public void delete(List<ActPosterConfig> actPosterConfig) {
        actPosterConfigDao.delete(actPosterConfig);
    }

    public ActPosterConfig getActPosterConfig(Long id) {
        return actPosterConfigDao.findOne(id);
    }
    
    /**
     * Search keys are parsed into SearchFilter entries whose prefix names the comparison, then
     * turned into a JPA Specification; all matches are returned unpaged, while findPage below
     * limits and orders them with the PageRequest.
     */
    public List<ActPosterConfig> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActPosterConfig> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActPosterConfig.class);
        return actPosterConfigDao.findAll(spec);
    }
    
    public Page<ActPosterConfig> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActPosterConfig> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActPosterConfig.class);
        return actPosterConfigDao.findAll(spec, pageRequest);
    }
    
    /**
     * Looks up one configuration by its activity key; the DAO's return for an unknown key decides
     * what callers receive.
     */
    public ActPosterConfig getActPosterConfig(String actKey) {
        return actPosterConfigDao.findByActKey(actKey);
    }  
}
