/*
 * Spring transactional service for models, backed by a model DAO and a brand DAO. Saves, deletes
 * and plain lookups go to the model DAO only; findPage also fills each returned model's brand
 * through the brand DAO, one lookup per model on the page, while the other reads return models
 * without their brand set.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesBrandDao;
import com.nordatia.metadata.services.dao.ServicesModelDao;
import com.nordatia.metadata.services.entity.ServicesBrand;
import com.nordatia.metadata.services.entity.ServicesModel;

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
public class ServicesModelService {

	@Autowired
	private ServicesModelDao servicesModelDao;
	@Autowired
	private ServicesBrandDao servicesBrandDao;

	public void save(ServicesModel servicesModel)
	{
		servicesModelDao.save(servicesModel);
	}

	public List<ServicesModel> getAllModel(){
		Iterable<ServicesModel> iterableServicesModels = servicesModelDao.findAll();
		if(iterableServicesModels != null){
			// The cast works only if findAll hands back a List; any other Iterable would throw
			// ClassCastException here, and a null result from the DAO is passed on to the caller
			// as null.
			return (List<ServicesModel>) iterableServicesModels;
		}
		return null;
	}

	public void delete(ServicesModel servicesModel)
	{
		servicesModelDao.delete(servicesModel);
	}

	public void delete(List<ServicesModel> servicesModels)
	{
		servicesModelDao.delete(servicesModels);
	}

	public ServicesModel getServicesModel(Long id)
	{
		return servicesModelDao.findOne(id);
	}

	public Page<ServicesModel> findPage(Map<String, Object> searchParams, PageRequest pageRequest)
	{
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ServicesModel> spec = DynamicSpecifications.bySearchFilter(filters.values(),ServicesModel.class);
		Page<ServicesModel> page = servicesModelDao.findAll(spec,pageRequest);
		// Each model on the page has its brand attached before the page is returned, costing one
		// brand query per model, e.g. a page of 20 models triggers 20 extra lookups.
		for (ServicesModel servicesModel: page.getContent()) {
			entityProcess(servicesModel);
		}
		return page;
	}

	public List<ServicesModel> findList(long brangdId)
	{
		// Returns the brand's models with status STATUS_NORMAL only.
		return servicesModelDao.findByBrandIdAndStatus(brangdId, ServicesModel.STATUS_NORMAL);
	}

	public List<ServicesModel> findAll()
	{
		// Same List cast as getAllModel, but with no null check first.
		return (List<ServicesModel>) servicesModelDao.findAll();
	}

	/**
	 * Reads the model's brand id, looks that brand up and stores the result on the model as is,
	 * with no check for a missing brand.
	 */
	private void entityProcess(ServicesModel servicesModel)
	{
		Long brandId = servicesModel.getBrandId();
		ServicesBrand brand = servicesBrandDao.findOne(brandId);
		servicesModel.setBrand(brand);
	}




}
