/*
 * Looks up service storages and their stock rows, and changes stock counts. SKU-based methods load
 * the SKU through BaseService, take its storage id and hand off to the storage-id methods. They do
 * nothing, or return null, when no SKU has that id. Stock changes are plain SQL updates through
 * JdbcTemplate under the jdbcTransactionManager transaction, moving units between stock_num and
 * order_num. The matching methods load every storage of a service and keep those whose range
 * equals a given range, or whose range includes a user location as ServicesRangeService decides.
 */
package com.nordatia.metadata.services.service;

import com.google.common.collect.Lists;
import com.hk.ubs.entity.UserLocation;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.services.dao.ServicesStorageDao;
import com.nordatia.metadata.services.dao.ServicesStorageStockDao;
import com.nordatia.metadata.services.entity.ServicesRange;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesStorage;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ServicesStorageCmnService {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private BaseService baseService;
	@Autowired
	private ServicesStorageStockDao servicesStorageStockDao;
	@Autowired
	private ServicesStorageDao servicesStorageDao;
	@Autowired
	private ServicesRangeService servicesRangeService;
	
	public ServicesStorage getServicesStorage(Long id) {
		return servicesStorageDao.findOne(id);
	}
	
	/**
	 * Looks up by calendar date, so it can return several rows for one storage, and only rows with
	 * enabled status.
	 */
	public List<ServicesStorageStock> findByDate(Long storageId,Date date){
		return servicesStorageStockDao.findByStorageIdAndDateAndStatus(storageId, date, ServicesStorageStock.STATUS_ENABLE);
	}
	
	/**
	 * Returns every enabled stock row for the SKU's storage on the given date, or null rather than
	 * an empty list when no SKU has that id.
	 */
	public List<ServicesStorageStock> getStockOfDate(Long skuId,Date datetime) {
		List<ServicesStorageStock> storageStockList = null;
		ServicesSKU servicesSKU = baseService.get(ServicesSKU.class, skuId);
		if (servicesSKU != null) {
			storageStockList = servicesStorageStockDao.findByStorageIdAndDateAndStatus(servicesSKU.getStorageId(),
					datetime, ServicesStorageStock.STATUS_ENABLE);
		}
		return storageStockList;
	}
	
	/**
	 * Matches on the exact datetime and expects a single enabled row, unlike getStockOfDate, which
	 * matches on the date; null when the SKU is not found.
	 */
	public ServicesStorageStock getStock(Long skuId,Date datetime) {
		ServicesStorageStock storageStock = null;
		ServicesSKU servicesSKU = baseService.get(ServicesSKU.class, skuId);
		if (servicesSKU != null) {
			storageStock = servicesStorageStockDao.findByStorageIdAndDatetimeAndStatus(servicesSKU.getStorageId(),
					datetime,ServicesStorageStock.STATUS_ENABLE);
		}
		return storageStock;
	}
	
	/**
	 * An unknown SKU id is ignored without an error, so the caller cannot tell it from a
	 * successful update.
	 */
	public void minusStockBySKUId(long skuId,Date datetime,int num) {
		ServicesSKU servicesSKU = baseService.get(ServicesSKU.class, skuId);
		if (servicesSKU != null) {
			minusStock(servicesSKU.getStorageId(), datetime, num);
		}
	}
		
	public void addStockBySKUId(long skuId, Date datetime, int num) {
		ServicesSKU servicesSKU = baseService.get(ServicesSKU.class, skuId);
		if (servicesSKU != null) {
			addStock(servicesSKU.getStorageId(), datetime, num);
		}
	}
	
	/**
	 * Math.abs fixes the direction by the method chosen, so num of -3 or 3 both take 3 from
	 * stock_num and add 3 to order_num. If no row matches the storage and datetime, nothing
	 * changes and no exception is raised.
	 */
	@Transactional("jdbcTransactionManager")
	public void minusStock(long storageId,Date datetime,int num) {
		num = Math.abs(num);
		String sql = "UPDATE hko_services_storage_stock SET stock_num = stock_num-?, order_num = order_num+?  WHERE storage_id = ? AND datetime = ?";
		jdbcTemplate.update(sql,num,num,storageId,datetime);		
	}
	
	/**
	 * Inverse of minusStock: with num 3 (or -3), stock_num rises by 3 and order_num falls by 3 on
	 * the matching row.
	 */
	@Transactional("jdbcTransactionManager")
	public void addStock(long storageId, Date datetime, int num) {
		num = Math.abs(num);
		String sql = "UPDATE hko_services_storage_stock SET stock_num = stock_num+?, order_num = order_num-?  WHERE storage_id = ? AND datetime = ?";
		jdbcTemplate.update(sql, num, num, storageId, datetime);
	}	
	
	public ServicesStorage getStorgeByServiceIdAndRangeId(Long serviceId,Long rangeId){
		return servicesStorageDao.findByServicesIdAndRangeId(serviceId, rangeId);
	}

	public List<ServicesStorage> findStorage(Long serviceId) {
		return servicesStorageDao.findByServicesId(serviceId);
	}
	
	public ServicesStorage findOne(Long id) {
		return servicesStorageDao.findOne(id);
	}
	
	/**
	 * Keeps only the storages whose range id equals the given range's id, checked one storage at a
	 * time; the result is empty when none match.
	 */
	public List<ServicesStorage> findMatchStorages(Long servicesId,ServicesRange servicesRange){
		List<ServicesStorage> matchedStorageList = Lists.newArrayList();
		List<ServicesStorage> servicesStorageList = findStorage(servicesId);
		for (ServicesStorage storage : servicesStorageList) {
			// Comparing longValue() compares the numbers; == on two Long objects would compare
			// references.
			if (storage.getRangeId().longValue() == servicesRange.getId().longValue()) {
				matchedStorageList.add(storage);
			}
		}
		return matchedStorageList;
	}
	
	/**
	 * 匹配位置
	 */
	public List<ServicesStorage> matchStorage(Long servicesId,UserLocation location){
		// Looks up each storage's range separately, so a service with n storages costs n range
		// lookups.
		List<ServicesStorage> matchStorageList = Lists.newArrayList();
		List<ServicesStorage> servicesStorageList = findStorage(servicesId);
		for(ServicesStorage storage : servicesStorageList){
			ServicesRange range = servicesRangeService.getServicesRange(storage.getRangeId());
			if(servicesRangeService.isInclude(range, location)){
				matchStorageList.add(storage);
			}
			
		}
		return matchStorageList;
	}
	
	/**
	 * Works like matchStorage, but first skips storages missing from the SKU's storage id list,
	 * which also saves their range lookups.
	 */
	public List<ServicesStorage> matchStorageOfSku(ServicesSKU sku,UserLocation location){
		List<ServicesStorage> matchStorageList = Lists.newArrayList();
		List<Long>  skuStorageIdList = sku.getStorageIdList();
		List<ServicesStorage> servicesStorageList = findStorage(sku.getServicesId());
		for(ServicesStorage storage : servicesStorageList){
			if(skuStorageIdList.contains(storage.getId())){
				ServicesRange range = servicesRangeService.getServicesRange(storage.getRangeId());
				if(servicesRangeService.isInclude(range, location)){
					matchStorageList.add(storage);
				}
			}
		}
		
		
		
		return matchStorageList;
	}
	
}
