/*
 * Stores and queries invite-reward records through the DAO, by id, giver id, give code id or
 * search filters. markCouponOfUsed finds the record that owns a given code, stamps its use time
 * and sets the used status. A failure there is logged, not thrown, so the caller carries on.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActRecordYQYLDao;
import com.nordatia.metadata.activity.entity.ActRecordYQYL;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 邀请有礼记录表Service类
 */
@Service
@Transactional
public class ActRecordYQYLService {
    
    @Autowired
    private ActRecordYQYLDao actRecordYQYLDao;
    /**
     * Receives the error from markCouponOfUsed, the only place in this class that catches
     * exceptions.
     */
    private static Logger logger = LoggerFactory.getLogger(ActRecordYQYLService.class);

    public void save(ActRecordYQYL ActRecordYQYL) {
        actRecordYQYLDao.save(ActRecordYQYL);
    }

    public void delete(ActRecordYQYL ActRecordYQYL) {
        actRecordYQYLDao.delete(ActRecordYQYL);
    }

    public void delete(List<ActRecordYQYL> ActRecordYQYLs) {
        actRecordYQYLDao.delete(ActRecordYQYLs);
    }

    public ActRecordYQYL getActRecordYQYL(Long id) {
        return actRecordYQYLDao.findOne(id);
    }
    
    /**
     * Search keys are parsed into SearchFilter entries and turned into a JPA Specification;
     * findPage does the same but applies the PageRequest's limit and order.
     */
    public List<ActRecordYQYL> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRecordYQYL> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRecordYQYL.class);
        return actRecordYQYLDao.findAll(spec);
    }
    
    public Page<ActRecordYQYL> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActRecordYQYL> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActRecordYQYL.class);
        return actRecordYQYLDao.findAll(spec, pageRequest);
    }
 
    public List<ActRecordYQYL> findAll() {
        return (List<ActRecordYQYL>) actRecordYQYLDao.findAll();
    }
    
	/**
	 * Returns a single record per giver id, so the DAO query is expected to match at most one row.
	 */
	public ActRecordYQYL getActRecordYQYLByGiverId(long giverId) {
		return actRecordYQYLDao.findBygiverId(giverId);
	}
    
	public ActRecordYQYL getActRecordYQYLByGiveCodeId(long giveCodeId) {
		return actRecordYQYLDao.findByGiveCodeId(giveCodeId);
	}
	
	/**
	 * When no record owns the code, nothing changes and no error is raised. Any exception from the
	 * lookup or save is caught and logged, so callers cannot tell a failed mark from a successful
	 * one.
	 */
	public void markCouponOfUsed(Long giveCodeId,Date useTime) {
		try{
			ActRecordYQYL act = getActRecordYQYLByGiveCodeId(giveCodeId);
			if (act != null) {
				act.setUseTime(useTime);
				// The record is saved with the use time and the used status together, so both
				// fields change in one save.
				act.setGiveCodeStatus(ActRecordYQYL.GIVE_CODE_STATUS_USED);
				actRecordYQYLDao.save(act);
			}
		}catch(Exception e){
			logger.error("邀请有礼标记优惠劵使用失败：{}",e);
		}
	}
}
