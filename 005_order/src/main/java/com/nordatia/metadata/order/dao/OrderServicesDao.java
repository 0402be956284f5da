/*
 * Spring Data JPA repository for OrderServices rows. Most finders are derived from method names,
 * while the count uses an explicit JPQL query with positional parameters.
 */
package com.nordatia.metadata.order.dao;

import com.nordatia.metadata.order.entity.OrderServices;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderServicesDao extends PagingAndSortingRepository<OrderServices, Long>, JpaSpecificationExecutor<OrderServices> {

	public List<OrderServices> findByOrderId(Long orderId);

	public List<OrderServices> findByUserIdAndJudge(Long userId,Boolean judge);

	public List<OrderServices> findByUserIdAndJudgeAndStatus(Long userId,Boolean judge,Integer status);

	public List<OrderServices> findByUserIdOrderByCreateTimeDesc(Long userId);

	public List<OrderServices> findByUserIdAndStatusNotIn(Long userId,int[] status);
	
	public List<OrderServices> findByCreateTimeBetween(Date startDate, Date endDate);

	/**
	 * Single-result finder: it returns null when no row has this order id and status, and throws
	 * when more than one row does.
	 */
	public OrderServices findByOrderIdAndStatus(Long orderId, int status);

    public List<OrderServices> findBycommonParamAndTypeAndStatusNotIn(Long commonParam,int type, int[] status);
    
    public List<OrderServices> findBycommonParamAndTypeAndStatus(Long commonParam,int type, int status);
    
    /**
     * The ?1 and ?2 placeholders bind by position, so commonParam must stay first and type second;
     * COUNT comes back as a Long.
     */
    @Query("SELECT COUNT(*) FROM OrderServices where commonParam = ?1 and type = ?2")
	public Long getOrderServicesCount(Long commonParam, Integer type);

	public List<OrderServices> findByTypeAndCommonParam(int type, Long commonParam);

	public List<OrderServices> findByUserIdAndTypeIn(Long userId,int[] type);

	/**
	 * Fetches all the given ids in one query, latest serviceTime first.
	 */
	public List<OrderServices> findByIdInOrderByServiceTimeDesc(Long[] id);
}
