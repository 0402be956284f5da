/*
 * Stores and queries red-packet records through the DAO, by id, by user id or by dynamic search
 * filters. findGetRecords builds a fixed filter and page request for one user, then reuses
 * findPage so both paths share the same filter parsing.
 */
package com.nordatia.metadata.activity.service;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActRedPack2016Dao;
import com.nordatia.metadata.activity.entity.ActRedPack2016;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新版红包Service类
 */
@Service
@Transactional
public class ActRedPack2016Service {
    
    @Autowired
    private ActRedPack2016Dao actRedPack2016Dao;

    public void save(ActRedPack2016 ActRedPack2016) {
        actRedPack2016Dao.save(ActRedPack2016);
    }

    public void delete(ActRedPack2016 ActRedPack2016) {
        actRedPack2016Dao.delete(ActRedPack2016);
    }

    public void delete(List<ActRedPack2016> ActRedPack2016s) {
        actRedPack2016Dao.delete(ActRedPack2016s);
    }

    public ActRedPack2016 getActRedPack2016(Long id) {
        return actRedPack2016Dao.findOne(id);
    }
    
    public List<ActRedPack2016> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRedPack2016> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRedPack2016.class);
        return actRedPack2016Dao.findAll(spec);
    }
    
    public Page<ActRedPack2016> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRedPack2016> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRedPack2016.class);
        return actRedPack2016Dao.findAll(spec, pageRequest);
    }
    
    /**
     * Returns a single record per user id, so the DAO query is expected to match at most one row
     * for the user.
     */
    public ActRedPack2016 findByUserId(Long userId) {
        return actRedPack2016Dao.findByUserId(userId);
    } 
    
	/**
	 * Lists records whose senderId is this record's userId and whose bonusAmount is above zero, 20
	 * per page, newest id first. The page index is zero-based, as in PageRequest: page 1 covers
	 * the 21st to 40th matches. The record argument must not be null, since its userId is read at
	 * once.
	 */
	public Page<ActRedPack2016> findGetRecords(ActRedPack2016 record,int page) {
		Map<String, Object> searchParams = Maps.newHashMap();
		searchParams.put("EQ_senderId", record.getUserId());
		// The GT prefix makes this a strict greater-than, so rows with a zero bonusAmount are left
		// out.
		searchParams.put("GT_bonusAmount", 0);
 		Sort sort = new Sort(Sort.Direction.valueOf("DESC"), "id");
		PageRequest pageRequest = new PageRequest(page, 20, sort);
		return findPage(searchParams, pageRequest);
	}
}
