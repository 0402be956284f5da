/*
 * Stores and queries receive records through ActMAGetDao in class-wide transactions. Besides id
 * and search-map queries, records are found by the receiving user, by purchase id, by purchase id
 * plus buyer and status, or by purchase id plus receiver.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActMAGetDao;
import com.nordatia.metadata.activity.entity.ActMidAutumnGetRecord;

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
public class ActMAGetService {

	@Autowired
	private ActMAGetDao actMAGetDao;

	public void save(ActMidAutumnGetRecord midAutumnGetRecord) {
		actMAGetDao.save(midAutumnGetRecord);
	}

	public void delete(ActMidAutumnGetRecord midAutumnGetRecord) {
		actMAGetDao.delete(midAutumnGetRecord);
	}
	public void delete(List<ActMidAutumnGetRecord> midAutumnGetRecords) {
		actMAGetDao.delete(midAutumnGetRecords);
	}

	public ActMidAutumnGetRecord getMidAutumnGetRecord(Long id) {
		return actMAGetDao.findOne(id);
	}
	
	public List<ActMidAutumnGetRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActMidAutumnGetRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActMidAutumnGetRecord.class);
		return actMAGetDao.findAll(spec);
	}

	public Page<ActMidAutumnGetRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActMidAutumnGetRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActMidAutumnGetRecord.class);
		return actMAGetDao.findAll(spec,pageRequest);
	}

	/**
	 * Returns one user's receive records, sorted by get time descending so the newest comes first.
	 */
	public List<ActMidAutumnGetRecord> getGetRecordList(long userId) {
		return actMAGetDao.findByUserIdOrderByGetTimeDesc(userId);
	}

	/**
	 * Returns the receive records of one purchase by one buyer that have the given status. Status
	 * is a boxed Integer, while both ids are primitive longs and must not be null.
	 */
	public List<ActMidAutumnGetRecord> getGetRecordList(long buyId, long buyerId, Integer status) {
		return actMAGetDao.findByBuyIdAndBuyerIdAndStatus(buyId, buyerId, status);
	}
	
	/**
	 * Single-result lookup for one user on one purchase: it returns null if that user has no
	 * record, and more than one such record makes the query fail.
	 */
	public ActMidAutumnGetRecord getMidAutumnGetRecord(long buyId, long userId) {
		return actMAGetDao.findByBuyIdAndUserId(buyId, userId);
	}

	/**
	 * Returns every receive record tied to one purchase id, whoever received it.
	 */
	public List<ActMidAutumnGetRecord> findByBuyId(long buyId) {
		return actMAGetDao.findByBuyId(buyId);
	}

}
