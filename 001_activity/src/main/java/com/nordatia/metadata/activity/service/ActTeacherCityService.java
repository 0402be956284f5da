/*
 * CRUD and queries for ActTeacherCity entities, each call passed straight to ActTeacherCityDao
 * inside a transaction from the class-level annotation. findPage builds a JPA Specification from a
 * map of search parameters, and fingByCityCode lists the records for one city code.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActTeacherCityDao;
import com.nordatia.metadata.activity.entity.ActTeacherCity;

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
public class ActTeacherCityService {

	@Autowired
	private ActTeacherCityDao actTeacherCityDao;
	
	public void save(ActTeacherCity actTeacherCity) {
		actTeacherCityDao.save(actTeacherCity);
	}

	public void delete(ActTeacherCity actTeacherCity) {
		actTeacherCityDao.delete(actTeacherCity);
	}

	public void delete(List<ActTeacherCity> actTeacherCity) {
		actTeacherCityDao.delete(actTeacherCity);
	}
	
	public ActTeacherCity getActTeacherCity(Long id) {
		return actTeacherCityDao.findOne(id);
	}
	
	/**
	 * The parameters are parsed into SearchFilter objects and combined into one Specification, so
	 * only the filters supplied narrow the page.
	 */
	public Page<ActTeacherCity> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActTeacherCity> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActTeacherCity.class);
		return actTeacherCityDao.findAll(spec, pageRequest);
	}

	/**
	 * Returns every record with that code as a list, not a single entity.
	 */
	public List<ActTeacherCity> fingByCityCode(String cityCode) {
		return actTeacherCityDao.findByCityCode(cityCode);
	}
	

}
