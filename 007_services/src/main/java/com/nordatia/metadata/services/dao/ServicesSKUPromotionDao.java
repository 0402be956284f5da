/*
 * Spring Data repository for ServicesSKUPromotion, finding promotions by SKU or by service and
 * matching on either the datetime or the date field.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesSKUPromotion;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesSKUPromotionDao extends PagingAndSortingRepository<ServicesSKUPromotion,Long>,JpaSpecificationExecutor<ServicesSKUPromotion>{

	/**
	 * Single result keyed by SKU and datetime; null on no match, an exception if several rows
	 * share them.
	 */
	ServicesSKUPromotion findBySkuIdAndDatetime(Long skuId, Date datetime);

	/**
	 * Matches on the date field and returns a list, so several promotions on one date are all
	 * kept.
	 */
	List<ServicesSKUPromotion> findBySkuIdAndDate(Long skuId, Date date);

	List<ServicesSKUPromotion> findByServicesIdAndDatetime(Long servicesId, Date datetime);
	
	List<ServicesSKUPromotion> findByServicesIdAndDate(Long servicesId, Date date);
	
	/**
	 * Every promotion of a service, whatever its date.
	 */
	List<ServicesSKUPromotion> findByServicesId(Long servicesId);

}
