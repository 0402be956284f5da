/*
 * Stores, deletes and queries recruitment log entries through the DAO, either by phone number or
 * through dynamic search filters with optional paging.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActRecruitLogDao;
import com.nordatia.metadata.activity.entity.ActRecruitLog;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微招聘表Service类
 */
@Service
@Transactional
public class ActRecruitLogService {
    
    @Autowired
    private ActRecruitLogDao actRecruitLogDao;

    public void save(ActRecruitLog actRecruitLog) {
        actRecruitLogDao.save(actRecruitLog);
    }

    public void delete(ActRecruitLog actRecruitLog) {
    	actRecruitLogDao.delete(actRecruitLog);
    }

    public void delete(List<ActRecruitLog> actRecruitLog) {
    	actRecruitLogDao.delete(actRecruitLog);
    }

    /**
     * Returns every entry with this phone, so one phone may have several entries; the list is
     * empty when none match.
     */
    public List<ActRecruitLog> getActRecruitLog(String phone) {
        return actRecruitLogDao.findByPhone(phone);
    }
    
    /**
     * Search keys are parsed into SearchFilter entries, whose prefix names the comparison, and
     * turned into a JPA Specification; all matches are returned unpaged, while findPage below
     * pages and sorts them.
     */
    public List<ActRecruitLog> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRecruitLog> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRecruitLog.class);
        return actRecruitLogDao.findAll(spec);
    }
    
    public Page<ActRecruitLog> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRecruitLog> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRecruitLog.class);
        return actRecruitLogDao.findAll(spec, pageRequest);
    }
}
