/*
 * Transactional Spring service over the extra-record repository, offering save, delete, id lookup,
 * lookup by parent services id and filtered paging. Each method hands its arguments straight to
 * the DAO with no added logic.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesExtraDao;
import com.nordatia.metadata.services.entity.ServicesExtra;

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
public class ServicesExtraService {

	@Autowired
	public ServicesExtraDao servicesExtraDao;

	public void save(ServicesExtra servicesExtra)
	{
		servicesExtraDao.save(servicesExtra);
	}

	public void delete(ServicesExtra servicesExtra)
	{
		servicesExtraDao.delete(servicesExtra);
	}

	public void delete(List<ServicesExtra> servicesExtras)
	{
		servicesExtraDao.delete(servicesExtras);
	}

	public ServicesExtra getServicesExtra(Long id)
	{
		return servicesExtraDao.findOne(id);
	}

	/**
	 * The parameter is a primitive long, so a caller holding a null Long fails on unboxing before
	 * any query runs; the single-entity return type means at most one extra record is expected per
	 * services id.
	 */
	public ServicesExtra findServicesExtra(long servicesId)
	{
		return servicesExtraDao.findByServicesId(servicesId);
	}

	public Page<ServicesExtra> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
	{
		// Request parameters become SearchFilter entries, their values become a Specification, and
		// the DAO applies it together with the paging and sort in pageRequest.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ServicesExtra> spec = DynamicSpecifications.bySearchFilter(filters.values(),ServicesExtra.class);
		return servicesExtraDao.findAll(spec,pageRequest);
	}


}
