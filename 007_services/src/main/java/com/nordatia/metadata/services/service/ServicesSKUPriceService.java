/*
 * Stores and queries SKU price records inside the class-level transaction. Besides saving and
 * deleting single records or lists and filter-map queries built as JPA Specifications, it finds a
 * price by SKU, storage and exact datetime. It also lists a service's or a SKU's prices for a
 * whole day by passing that day's start and end from DateUtils to the DAO.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesSKUPriceDao;
import com.nordatia.metadata.services.entity.ServicesSKUPrice;

import java.util.Date;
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
public class ServicesSKUPriceService {

    @Autowired
    private ServicesSKUPriceDao servicesSKUPriceDao;


    public void save(ServicesSKUPrice servicesSKUPrice) {
        servicesSKUPriceDao.save(servicesSKUPrice);
    }    

    /**
     * Passes the whole list to the DAO in one call within this service's transaction.
     */
    public void save(List<ServicesSKUPrice> servicesSKUPriceList) {
        servicesSKUPriceDao.save(servicesSKUPriceList);
    }
   
    public void delete(ServicesSKUPrice servicesSKUPrice) {
        servicesSKUPriceDao.delete(servicesSKUPrice);
    }

    public void delete(List<ServicesSKUPrice> servicesSKUPrices) {
        servicesSKUPriceDao.delete(servicesSKUPrices);
    }

    public ServicesSKUPrice getServicesSKUPrice(Long id) {
        return servicesSKUPriceDao.findOne(id);
    }


    
    /**
     * 基本查询
     *
     * @param searchParams
     * @return
     */
    public List<ServicesSKUPrice> find(Map<String, Object> searchParams) {
        // Only filter values feed the Specification, and findPage builds it the same way before
        // adding paging.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesSKUPrice> spec = DynamicSpecifications.bySearchFilter(filters.values(), ServicesSKUPrice.class);

        return servicesSKUPriceDao.findAll(spec);
    }

    /**
     * 根据条件分页查询 spring-data-jpa封装
     *
     * @param searchParams
     * @param pageRequest
     * @return
     */
    public Page<ServicesSKUPrice> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {

        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);

        Specification<ServicesSKUPrice> spec = DynamicSpecifications.bySearchFilter(filters.values(), ServicesSKUPrice.class);

        return servicesSKUPriceDao.findAll(spec, pageRequest);
    }

  /**
    * 查询SKU价格
    * @param skuId
    * @param storageId
    * @param datetime
    * @return
    */
   public ServicesSKUPrice getServicesSKUPrice(Long skuId,Long storageId, Date datetime){
   			// Needs an exact datetime match together with the SKU and the storage, and the DAO
   			// returns a single record, or null when none matches.
   			return servicesSKUPriceDao.findBySkuIdAndStorageIdAndDatetime(skuId,storageId,datetime);
   }
   
   public List<ServicesSKUPrice> findList(Long servicesId, Date date) {
	   // The window is derived from the date's day, so a date at 08:00 and one at 20:00 on the
	   // same day give the same bounds and the same list.
	   return servicesSKUPriceDao.findList(servicesId,DateUtils.getDayStart(date), DateUtils.getDayEnd(date));
   }
   
   public List<ServicesSKUPrice> findListOfSKU(Long skuId,Long storageId, Date date){
	   // Uses the same day window as findList, narrowed to one SKU and one storage.
	   return servicesSKUPriceDao.findListOfSKU(skuId,storageId,DateUtils.getDayStart(date),DateUtils.getDayEnd(date));
   }
   
}
