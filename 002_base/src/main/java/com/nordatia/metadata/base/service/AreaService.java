/*
 * Service that wraps AreaDao: it passes saves, deletes and lookups by id, area id, name, parent or
 * range choice straight to the repository, and turns a map of search parameters into a JPA
 * Specification for filtered list or paged queries. Every public method runs in a transaction from
 * the class-level annotation.
 */
package com.nordatia.metadata.base.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.base.dao.AreaDao;
import com.nordatia.metadata.base.entity.Area;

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
public class AreaService {

	@Autowired
	private AreaDao areaDao;

	public void save(Area area) {
		areaDao.save(area);
	}

	public void delete(Area area) {
		areaDao.delete(area);
	}

	public void delete(List<Area> areas) {
		areaDao.delete(areas);
	}

	public Area getArea(Long id) {
		return areaDao.findOne(id);
	}

	public Area getAreaByAreaId(Long areaId) {
		return areaDao.findByAreaId(areaId);
	}

	public Area getAreaByName(String name) {
		return areaDao.findByName(name);
	}

	/**
	 * Parses the parameter map into SearchFilters and combines their values into one Specification
	 * over Area; the same steps as findPage, but returning every match unpaged.
	 */
	public List<Area> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<Area> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), Area.class);
		return areaDao.findAll(spec);
	}

	public Page<Area> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<Area> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), Area.class);
		return areaDao.findAll(spec, pageRequest);
	}

	public List<Area> findAll(){
		// The repository's findAll returns Iterable; the cast holds because the JPA implementation
		// returns a List.
		return (List<Area>) areaDao.findAll();
	}

	public List<Area> findByParentAreaId(Long parentAreaId){
		return areaDao.findByParentAreaId(parentAreaId);
	}

	public List<Area> findByRangeChoice(String rangeChoice){
		return areaDao.findByRangeChoice(rangeChoice);
	}
}
