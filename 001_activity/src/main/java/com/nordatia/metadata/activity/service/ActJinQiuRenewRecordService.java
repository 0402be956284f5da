/*
 * Provides transactional save, delete and lookup for ActJinQiuRenewRecord rows through
 * ActJinQiuRenewRecordDao. Besides lookup by id, records can only be found through a search map
 * converted into a Specification, either as a full list or as one page.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActJinQiuRenewRecordDao;
import com.nordatia.metadata.activity.entity.ActJinQiuRenewRecord;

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
public class ActJinQiuRenewRecordService {

	@Autowired
	private ActJinQiuRenewRecordDao actJinQiuRenewRecordDao;

	public void save(ActJinQiuRenewRecord actJinQiuRenewRecord) {
		actJinQiuRenewRecordDao.save(actJinQiuRenewRecord);
	}

	public void delete(ActJinQiuRenewRecord actJinQiuRenewRecord) {
		actJinQiuRenewRecordDao.delete(actJinQiuRenewRecord);
	}
	public void delete(List<ActJinQiuRenewRecord> actJinQiuRenewRecords) {
		actJinQiuRenewRecordDao.delete(actJinQiuRenewRecords);
	}

	public ActJinQiuRenewRecord getActJinQiuRenewRecord(Long id) {
		return actJinQiuRenewRecordDao.findOne(id);
	}
	
	/**
	 * The map is parsed into SearchFilter objects, and their values are combined into one
	 * Specification on ActJinQiuRenewRecord. Every matching row is returned in one list, so a
	 * broad filter can load the whole table.
	 */
	public List<ActJinQiuRenewRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActJinQiuRenewRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActJinQiuRenewRecord.class);
		return actJinQiuRenewRecordDao.findAll(spec);
	}

	/**
	 * Same Specification as find, but only the rows of the requested page come back, together with
	 * paging totals in the Page.
	 */
	public Page<ActJinQiuRenewRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActJinQiuRenewRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActJinQiuRenewRecord.class);
		return actJinQiuRenewRecordDao.findAll(spec,pageRequest);
	}
	
}
