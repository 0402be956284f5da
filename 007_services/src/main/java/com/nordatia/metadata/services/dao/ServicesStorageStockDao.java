/*
 * Spring Data repository for ServicesStorageStock, reading per-storage stock rows by date or
 * datetime, status and service. List finders return every match and single-result finders expect
 * one row per key.
 */
package com.nordatia.metadata.services.dao;

import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServicesStorageStockDao extends PagingAndSortingRepository<ServicesStorageStock,Long>,JpaSpecificationExecutor<ServicesStorageStock>{

    List<ServicesStorageStock> findByStorageIdAndDateAndStatus(Long storageId, Date date, Integer status);

    /**
     * Returns one row or null, and throws if a storage has two stock rows with the same datetime
     * and status.
     */
    ServicesStorageStock findByStorageIdAndDatetimeAndStatus(Long storageId, Date datetime, Integer status);
    
    /**
     * Same lookup without the status filter, so a second row at that datetime in another status
     * also makes it throw.
     */
    ServicesStorageStock findByStorageIdAndDatetime(Long storageId, Date datetime);

    /**
     * Single row keyed by service, datetime and storage.
     */
    ServicesStorageStock findByServicesIdAndDatetimeAndStorageId(Long servicesId,Date datetime,Long storageId);
    
    /**
     * Between includes both ends, so a range from day 1 to day 7 returns seven daily rows when
     * each day has one.
     */
    List<ServicesStorageStock> findByStorageIdAndDateBetween(Long storageId, Date startDate, Date endDate);

    List <ServicesStorageStock> findByStorageId(Long storageId);
    
    List<ServicesStorageStock> findByStorageIdAndDate(Long storageId, Date date);


    /**
     * Inclusive date range over a whole service, filtered by status, returning rows from every
     * storage of that service.
     */
    List <ServicesStorageStock> findByServicesIdAndStatusAndDateBetween( Long servicesId, Integer status, Date startDate, Date enDate);

}
