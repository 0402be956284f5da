/*
 * Spring Data JPA repository for Orders. It combines finders derived from method names with one
 * JPQL query that returns only order ids.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.Orders;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
@SuppressWarnings("rawtypes")
public interface OrdersDao extends PagingAndSortingRepository<Orders, Long>, JpaSpecificationExecutor<Orders> {

	public List<Orders> findByUserIdAndOrderType(Long UserId,Integer orderType);
	
	public List<Orders> findByUserId(Long UserId);
	
	public List<Orders> findBycreateTimeBetween(Date startDate, Date endDate);

	/**
	 * Selects every order whose qrScene is set, across all users.
	 */
	public List<Orders> findByQrSceneIsNotNull();

	/**
	 * 根据用户ID 和非某一业务类型获取订单id列表
	 * @param userId
	 * @param source
	 * @return
	 */
	@Query("SELECT id FROM Orders WHERE userId=?1 AND source!=?2")
	List<Long> getOrdersByUserIdAndSourceNot(Long userId, int source);

	/**
	 * Returns null when no order has this orderNo and throws if more than one does.
	 */
	public Orders findByOrderNo(String orderNo);
}
