/*
 * Handles transactional save, delete and queries for star records through ActLBRecordStarDao.
 * Lookups work by id, by a search map converted into a Specification, or by phone number.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActLBRecordStarDao;
import com.nordatia.metadata.activity.entity.ActLBRecordStar;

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
public class ActLBRecordStarService {

	@Autowired
	private ActLBRecordStarDao actLBRecordStarDao;

	public void save(ActLBRecordStar actLBRecordStar) {
		actLBRecordStarDao.save(actLBRecordStar);
	}

	public void delete(ActLBRecordStar actLBRecordStar) {
		actLBRecordStarDao.delete(actLBRecordStar);
	}
	public void delete(List<ActLBRecordStar> actLBRecordStars) {
		actLBRecordStarDao.delete(actLBRecordStars);
	}

	public ActLBRecordStar getActLBRecordStar(Long id) {
		return actLBRecordStarDao.findOne(id);
	}
	
	/**
	 * The map's filters are combined into one Specification on ActLBRecordStar. All matches are
	 * returned unpaged, whereas findPage applies a PageRequest to the same Specification.
	 */
	public List<ActLBRecordStar> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLBRecordStar> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLBRecordStar.class);
		return actLBRecordStarDao.findAll(spec);
	}

	public Page<ActLBRecordStar> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActLBRecordStar> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLBRecordStar.class);
		return actLBRecordStarDao.findAll(spec,pageRequest);
	}

	/**
	 * Single-result lookup on phone: it returns null when no record has the number, and several
	 * records with the same phone make the query fail instead of choosing one.
	 */
	public ActLBRecordStar findByPhone(String phone){
		return actLBRecordStarDao.findByPhone(phone);
	}

}
