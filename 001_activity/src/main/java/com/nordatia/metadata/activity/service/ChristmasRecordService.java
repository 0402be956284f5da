/*
 * Transactional service over ChristmasRecordDao for ChristmasRecord rows. It saves and deletes
 * single records or lists, looks one up by type and user id, and lists or pages records matched by
 * search filters. All methods pass straight through to the DAO with no added checks.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ChristmasRecordDao;
import com.nordatia.metadata.activity.entity.ChristmasRecord;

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
public class ChristmasRecordService {

	@Autowired
	private ChristmasRecordDao christmasRecordDao;
	
	public void save(ChristmasRecord christmasRecord) {
		 christmasRecordDao.save(christmasRecord);
	}

	public void delete(ChristmasRecord christmasRecord) {
		 christmasRecordDao.delete(christmasRecord);
	}

	/**
	 * Deletes every record in the list in one DAO call, all inside the transaction opened for this
	 * method.
	 */
	public void delete(List<ChristmasRecord> christmasRecords) {
		 christmasRecordDao.delete(christmasRecords);
	}
	/**
	 * The userId is matched against the user id, not the primary key. The lookup returns a single
	 * record per type and user, and null when none exists.
	 */
	public ChristmasRecord getChristmasRecord(String type,Long userId) {
		return christmasRecordDao.findByTypeAndUserId(type,userId);
	}

	/**
	 * Builds SearchFilter objects from the parameter map, merges them into one Specification for
	 * ChristmasRecord and returns all matches unpaged.
	 */
	public List<ChristmasRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ChristmasRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ChristmasRecord.class);
		return christmasRecordDao.findAll(spec);
	}
	
	/**
	 * Same filter building as find; the DAO applies pageRequest, so only one page of matches comes
	 * back, together with the totals a Spring Data Page carries.
	 */
	public Page<ChristmasRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ChristmasRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ChristmasRecord.class);
		return christmasRecordDao.findAll(spec, pageRequest);
	}

}
