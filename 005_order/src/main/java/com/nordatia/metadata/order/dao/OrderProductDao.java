/*
 * Spring Data JPA repository for OrderProduct rows, with query methods derived from their names.
 * The status, time and type finders combine equality, range and membership tests on those columns.
 * Paging and Specification queries come from the inherited interfaces.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderProduct;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderProductDao extends PagingAndSortingRepository<OrderProduct, Long>, JpaSpecificationExecutor<OrderProduct>{

    public List<OrderProduct> findByOrderId(Long orderId);

    public List<OrderProduct> findByUserId(Long userId);
    
    public List<OrderProduct> findByUserIdAndSkuIdAndStatusNotIn(Long userId,Long skuId,Integer[] status);
    
    public List<OrderProduct> findByUserIdAndIsComment(Long userId,Integer isComment);
    
    public List<OrderProduct> findByUserIdAndStatusNotIn(Long userId,int[] status);
    
    public List<OrderProduct> findByCreateTimeBetween(Date startDate, Date endDate);

    /**
     * LessThan is strict, so a row modified exactly at modifyTime is left out both here and by the
     * GreaterThan variant below, while Between includes both ends.
     */
    public List<OrderProduct> findByStatusAndModifyTimeLessThanAndTypeIn(Integer status, Date modifyTime,
                                                                         Collection<Integer> types);

    public List<OrderProduct> findByStatusAndModifyTimeGreaterThanAndTypeIn(Integer status, Date modifyTime,
    																				   Collection<Integer> types);
    
    public List<OrderProduct> findByStatusAndModifyTimeBetweenAndTypeIn(Integer status, Date startTime, Date endTime, Collection<Integer> types);
    
    /**
     * Narrows one user's products to the given order ids and statuses in a single query, rather
     * than one lookup per order.
     */
    public List<OrderProduct> findByUserIdAndOrderIdInAndStatusIn(Long userId,Long[] orderIdRange,int[] status);

}
