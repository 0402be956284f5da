/*
 * Wraps the detail-record repository in a Spring service whose public methods each run in a
 * transaction from the class-level annotation. Writes, id lookup and filtered paging pass straight
 * through to the DAO, while findList returns one parent's active rows in display order.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesDetailDao;
import com.nordatia.metadata.services.entity.ServicesDetail;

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
public class ServicesDetailService {

	@Autowired
	public ServicesDetailDao servicesDetailDao;

	public void save(ServicesDetail servicesDetail)
	{
		servicesDetailDao.save(servicesDetail);
	}

	public void delete(ServicesDetail servicesDetail)
	{
		servicesDetailDao.delete(servicesDetail);
	}

	public void delete(List<ServicesDetail> servicesDetails)
	{
		servicesDetailDao.delete(servicesDetails);
	}

	public ServicesDetail getServicesDetail(Long id)
	{
		return servicesDetailDao.findOne(id);
	}

	public Page<ServicesDetail> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
	{
		// The request map is parsed into SearchFilter objects, and only the map's values are
		// turned into a JPA Specification, which the DAO then runs with the page number, size and
		// sort carried by pageRequest.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ServicesDetail> spec = DynamicSpecifications.bySearchFilter(filters.values(),ServicesDetail.class);
		return servicesDetailDao.findAll(spec,pageRequest);
	}


	public List<ServicesDetail> findList(Long servicesId)
	{
		// Only rows whose status equals the literal 0 are returned, sorted by position from lowest
		// to highest.
		return servicesDetailDao.findByServicesIdAndStatusOrderByPositionAsc(servicesId, 0);
	}



}
