/*
 * Transactional service over ActUserRecordDao. It saves and deletes ActUserRecord rows, fetches
 * one by id, lists or pages them by search filters, and finds one by activity key and user. Each
 * method hands straight to the DAO without extra checks.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActUserRecordDao;
import com.nordatia.metadata.activity.entity.ActUserRecord;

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
public class ActUserRecordService {

	@Autowired
	private ActUserRecordDao actUserRecordDao;
	
	public void save(ActUserRecord actUserRecord) {
		 actUserRecordDao.save(actUserRecord);
	}

	public void delete(ActUserRecord actUserRecord) {
		 actUserRecordDao.delete(actUserRecord);
	}

	/**
	 * Deletes the whole list through the DAO in one call, inside this method's transaction.
	 */
	public void delete(List<ActUserRecord> actUserRecords) {
		 actUserRecordDao.delete(actUserRecords);
	}
	public ActUserRecord getActUserRecord(Long id) {
		return actUserRecordDao.findOne(id);
	}

	/**
	 * Same filter building as findPage, but returns every match unpaged.
	 */
	public List<ActUserRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActUserRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActUserRecord.class);
		return actUserRecordDao.findAll(spec);
	}
	
	public Page<ActUserRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActUserRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActUserRecord.class);
		return actUserRecordDao.findAll(spec, pageRequest);
	}

	/**
	 * Both the activity key and the user id must match, and the result is a single record rather
	 * than a list.
	 */
	public ActUserRecord findByActivityKeyAndUserId(String activityKey,Long userId) {
		return actUserRecordDao.findByActivityKeyAndUserId(activityKey,userId);
	}
}
