/*
 * Spring Data repository for ServicesSKUPrice: one derived finder picks a single dated price, and
 * two JPQL queries list prices over a time window for a service or for a SKU in a storage.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesSKUPrice;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesSKUPriceDao extends PagingAndSortingRepository<ServicesSKUPrice,Long>,JpaSpecificationExecutor<ServicesSKUPrice>{

	/**
	 * Single result: null when no price exists for that SKU, storage and datetime, an exception
	 * when several do.
	 */
	ServicesSKUPrice findBySkuIdAndStorageIdAndDatetime(Long skuId, Long storageId, Date datetime);
	
	/**
	 * Both bounds are inclusive: a window from 10:00 to 12:00 returns prices dated exactly 10:00
	 * and exactly 12:00.
	 */
	@Query("from ServicesSKUPrice p where p.servicesId=?1 and datetime>=?2 and datetime<=?3")
	List<ServicesSKUPrice> findList(Long serviceId, Date startTime, Date endTime);
	
	/**
	 * Same inclusive window, narrowed to one SKU in one storage.
	 */
	@Query("from ServicesSKUPrice p where p.skuId=?1 and storageId=?2 and datetime>=?3 and datetime<=?4")
	List<ServicesSKUPrice> findListOfSKU(Long skuId, Long storageId,Date startTime, Date endTime);

}
