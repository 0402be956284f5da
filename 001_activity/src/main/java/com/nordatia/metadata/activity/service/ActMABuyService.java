/*
 * Stores and queries purchase records through ActMABuyDao in class-wide transactions. Lookups work
 * by id, by id scoped to a user, by a search map turned into a Specification, or as one user's
 * purchases newest first.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActMABuyDao;
import com.nordatia.metadata.activity.entity.ActMidAutumnBuyRecord;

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
public class ActMABuyService {

	@Autowired
	private ActMABuyDao actMABuyDao;
	
	/**
	 * Unlike the other void saves in these services, this one returns the entity handed back by
	 * the repository, which the caller should use from then on.
	 */
	public ActMidAutumnBuyRecord save(ActMidAutumnBuyRecord midAutumnBuyRecord) {
		return actMABuyDao.save(midAutumnBuyRecord);
	}
	
	public void delete(ActMidAutumnBuyRecord midAutumnBuyRecord) {
		actMABuyDao.delete(midAutumnBuyRecord);
	}
	
	public void delete(List<ActMidAutumnBuyRecord> midAutumnBuyRecords) {
		actMABuyDao.delete(midAutumnBuyRecords);
	}
	
	public ActMidAutumnBuyRecord getMidAutumnBuyRecord(Long id) {
		return actMABuyDao.findOne(id);
	}
	
	/**
	 * Narrows the id lookup to one user, so a record owned by another user gives null. Of a
	 * non-empty result only the first element is returned, and an empty or null list also gives
	 * null.
	 */
	public ActMidAutumnBuyRecord getMidAutumnBuyRecord(Long id, Long userId) {
		List<ActMidAutumnBuyRecord> list = actMABuyDao.findByIdAndUserId(id, userId);
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	public List<ActMidAutumnBuyRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActMidAutumnBuyRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActMidAutumnBuyRecord.class);
		return actMABuyDao.findAll(spec);
	}

	public Page<ActMidAutumnBuyRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActMidAutumnBuyRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActMidAutumnBuyRecord.class);
		return actMABuyDao.findAll(spec,pageRequest);
	}


	/**
	 * Sorted by pay time descending, so the latest purchase comes first. The primitive long means
	 * a null id cannot be passed.
	 */
	public List<ActMidAutumnBuyRecord> findBuyRecordList(long userId) {
		return actMABuyDao.findByUserIdOrderByPayTimeDesc(userId);
	}
}
