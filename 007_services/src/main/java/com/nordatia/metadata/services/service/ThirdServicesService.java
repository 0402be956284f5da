/*
 * Transactional access to ThirdServices records through ThirdServicesDao: saving, deleting and
 * lookups by id, by item code with coop id, or by coop id with status. The class-level
 * @Transactional makes every public method run in a transaction. The two search methods turn a
 * parameter map into SearchFilters, combine them into a JPA Specification and run it either
 * unpaged or with a PageRequest.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ThirdServicesDao;
import com.nordatia.metadata.services.entity.ThirdServices;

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
public class ThirdServicesService {

	@Autowired
	private ThirdServicesDao thirdServicesDao;
	
	public void save(ThirdServices thirdServices) {
		thirdServicesDao.save(thirdServices);
	}
	
	public void  delete(ThirdServices thirdServices) {
		thirdServicesDao.delete(thirdServices);
	}
	
	/**
	 * Deletes the whole list in one call inside one transaction.
	 */
	public void delete(List<ThirdServices> thirdServicess) {
		thirdServicesDao.delete(thirdServicess);
	}
	
	public ThirdServices getThirdServices(Long id) {
		return thirdServicesDao.findOne(id);
	}
	
	/**
	 * Returns a single record, so at most one record is expected per item code and coop id pair.
	 */
	public ThirdServices getThirdServices(String itemCode ,Long coopId) {
		return thirdServicesDao.findByItemCodeAndCoopId(itemCode, coopId);
	}
	
	public List<ThirdServices> getThirdServicesList(Long coopId, Integer status) {
		return thirdServicesDao.findByCoopIdAndStatus(coopId, status);
	}
	
	/**
	 * Each entry of searchParams becomes one filter; the Specification combines all of them.
	 */
	public List<ThirdServices> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ThirdServices> spec = DynamicSpecifications.bySearchFilter(filters.values(), ThirdServices.class);
		return thirdServicesDao.findAll(spec);
	}
	
	/**
	 * Same filtering as find, with paging and sorting taken from pageRequest.
	 */
	public Page<ThirdServices> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ThirdServices> spec = DynamicSpecifications.bySearchFilter(filters.values(), ThirdServices.class);
		return thirdServicesDao.findAll(spec, pageRequest);
	}
	
}
