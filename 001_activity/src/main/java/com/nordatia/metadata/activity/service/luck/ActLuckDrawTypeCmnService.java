/*
 * Stores draw type rows and looks them up by luck type, optionally together with prize group. Both
 * lookups return only STATUS_NORMAL rows. find and findPage build a JPA Specification from a
 * search parameter map.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawTypeDao;
import com.nordatia.metadata.activity.entity.ActLuckDrawType;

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
public class ActLuckDrawTypeCmnService {
	@Autowired
	private ActLuckDrawTypeDao actLuckDrawTypeDao;

	public void save(ActLuckDrawType actLuckDrawType) {
		actLuckDrawTypeDao.save(actLuckDrawType);
	}

	public void delete(ActLuckDrawType actLuckDrawType) {
		actLuckDrawTypeDao.delete(actLuckDrawType);
	}

	public void delete(List<ActLuckDrawType> actLuckDrawTypes) {
		actLuckDrawTypeDao.delete(actLuckDrawTypes);
	}

	public ActLuckDrawType getActLuckDrawType(Long id) { return actLuckDrawTypeDao.findOne(id); }

	public List<ActLuckDrawType> getActLuckDrawTypeByLuckType(String luckType){
		// Returns every normal-status type for the luck type; the list is empty when none match.
		return actLuckDrawTypeDao.findByLuckTypeAndStatus(luckType,ActLuckDrawType.STATUS_NORMAL);
	}
	public ActLuckDrawType getActLuckDrawTypeByLuckTypeAndPrizeGroup(String luckType,String prizeGroup){
		// Returns null when nothing matches. A single-result derived query raises an
		// incorrect-result-size error when more than one normal row shares the luck type and prize
		// group.
		return actLuckDrawTypeDao.findByLuckTypeAndPrizeGroupAndStatus(luckType,prizeGroup, ActLuckDrawType.STATUS_NORMAL);
	}

	public List<ActLuckDrawType> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		// The parameter map is parsed into search filters, which become one Specification over
		// ActLuckDrawType.
		Specification<ActLuckDrawType> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawType.class);
		return actLuckDrawTypeDao.findAll(spec);
	}

	public Page<ActLuckDrawType> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLuckDrawType> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawType.class);
		return actLuckDrawTypeDao.findAll(spec, pageRequest);
	}
}
