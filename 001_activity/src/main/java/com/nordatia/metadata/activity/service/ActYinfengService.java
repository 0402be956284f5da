/*
 * Transactional service over ActYinfengDao that saves and deletes ActYinfeng records, fetches them
 * by id or phone, and lists or pages them from search filters. Every method is a single DAO call.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActYinfengDao;
import com.nordatia.metadata.activity.entity.ActYinfeng;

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
public class ActYinfengService {

	@Autowired
	private ActYinfengDao actYinfengDao;
	
	
	
	public void save(ActYinfeng actYinfeng) {
		 actYinfengDao.save(actYinfeng);
	}

	public void delete(ActYinfeng actYinfeng) {
		 actYinfengDao.delete(actYinfeng);
	}

	public void delete(List<ActYinfeng> actYinfengs) {
		 actYinfengDao.delete(actYinfengs);
	}
	public ActYinfeng getActYinfeng(Long id) {
		return actYinfengDao.findOne(id);
	}
	
	/**
	 * Looks up by phone and returns one record, not a list.
	 */
	public ActYinfeng getActYinfengByPhone(String phone) {
		return actYinfengDao.findByPhone(phone);
	}

	/**
	 * Parses the parameter map into SearchFilter objects, combines them into a Specification for
	 * ActYinfeng and returns every match without paging.
	 */
	public List<ActYinfeng> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActYinfeng> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), ActYinfeng.class);
		return actYinfengDao.findAll(spec);
	}
	
	/**
	 * Same filter building as find, but the DAO returns only the page that pageRequest describes.
	 */
	public Page<ActYinfeng> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActYinfeng> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), ActYinfeng.class);
		return actYinfengDao.findAll(spec, pageRequest);
	}
	
}
