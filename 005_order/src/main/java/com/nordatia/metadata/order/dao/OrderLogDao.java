/*
 * Spring Data JPA repository for OrderLog entries. Each finder is built from its method name and
 * matches every named property by equality. A finder returns an empty list, not null, when nothing
 * matches.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderLog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * Order操作日志
 * 
 */
@Repository
public interface OrderLogDao extends
		PagingAndSortingRepository<OrderLog, Long>,
		JpaSpecificationExecutor<OrderLog> {

	public List<OrderLog> findByChildOrderId(Long childOrderId);

	public List<OrderLog> findByOrderIdAndChildOrderId(Long orderId,
			Long childOrderId);
	
	/**
	 * The primitive long and int parameters cannot carry null, so a caller holding a null Long
	 * gets a NullPointerException on unboxing before the query runs.
	 */
	public List<OrderLog> findByChildOrderIdAndOrderType(long childOrderId, int type);
	/**
	 * 根据用户ID，订单id，订单类型获取日志
	 * @param userId
	 * @param orderId
	 * @param orderType
	 * @return
	 */
	public List<OrderLog> findByUserIdAndOrderIdAndOrderType(long userId, long orderId, int orderType);
	/**
	 * 根据用户ID，子订单id，订单类型获取日志
	 * @param userId
	 * @param childOrderId
	 * @param orderType
	 * @return
	 */
	public List<OrderLog> findByUserIdAndChildOrderIdAndOrderType(long userId, long childOrderId,int orderType);
}
