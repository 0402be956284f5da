/*
 * Spring Data JPA repository for OrderPayLog records, with queries derived from method names.
 * Single-object finders return null when no row matches and throw when several rows do. List
 * finders return an empty list instead.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderPayLog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderPayLogDao  extends PagingAndSortingRepository<OrderPayLog, Long>, JpaSpecificationExecutor<OrderPayLog>{

	public OrderPayLog findByUserIdAndOrderIdAndChildOrderId(long userId,long orderId,long childOrderId);
	
	/**
	 * Leaves out the user id, so it finds a child order's pay log without knowing whose it is.
	 */
	public OrderPayLog findByOrderIdAndChildOrderId(long orderId,long childOrderId);

	/**
	 * Matches on child order and orderType only, so the parent order id plays no part in this
	 * lookup.
	 */
	public OrderPayLog findByChildOrderIdAndOrderType(long childOrderId, int orderType);

	public List<OrderPayLog> findByOrderId(long orderId);

	/**
	 * 根据折扣类型和折扣参数查找支付记录
	 *
	 * @param discountType
	 * @param discountParam
	 * @return
	 */
	public List<OrderPayLog> findByDiscountTypeAndDiscountParam(int discountType, long discountParam);

	/**
	 * 根据折扣类型和折扣参数查找支付记录
	 *
	 * @param discountType
	 * @param discountParam
	 * @return
	 */
	public List<OrderPayLog> findByDiscountTypeAndDiscountParamOrderByCreateTimeAsc(int discountType, long discountParam);


	/**
	 * 根据折扣类型id，以及用户id获取优惠过的商品
	 * @param discountType
	 * @param discountParam
	 * @param userId
	 * @return
	 */
	public List<OrderPayLog> findByDiscountTypeAndDiscountParamAndUserId(int discountType, long discountParam, long userId);
}
