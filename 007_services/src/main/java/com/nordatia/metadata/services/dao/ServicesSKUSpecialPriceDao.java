/*
 * Spring Data repository for ServicesSKUSpecialPrice, finding special prices by SKU or by service
 * and matching on either the datetime or the date field.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesSKUSpecialPrice;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesSKUSpecialPriceDao extends PagingAndSortingRepository<ServicesSKUSpecialPrice,Long>,JpaSpecificationExecutor<ServicesSKUSpecialPrice>{

	/**
	 * Single result keyed by datetime and SKU; null on no match, an exception when several rows
	 * share them.
	 */
	ServicesSKUSpecialPrice findByDatetimeAndSkuId(Date datetime, Long skuId);

	/**
	 * Matches the date field and returns a list, keeping every special price on that date.
	 */
	List<ServicesSKUSpecialPrice> findBySkuIdAndDate(Long skuId, Date date);
	
	List<ServicesSKUSpecialPrice> findByServicesIdAndDatetime(Long servicesId, Date datetime);
	
	List<ServicesSKUSpecialPrice> findByServicesIdAndDate(Long servicesId, Date date);
	
	/**
	 * Every special price of a service, regardless of date.
	 */
	List<ServicesSKUSpecialPrice> findByServicesId(Long servicesId);

}
