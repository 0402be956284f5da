/*
 * Spring service that persists and looks up OrdersThird records through OrdersThirdDao, with every
 * public method running in a transaction from the class-level annotation. Most methods pass their
 * arguments straight to one DAO query and return its result unchanged. find and findPage both turn
 * a map of search parameters into SearchFilter entries and then into a JPA Specification, so they
 * filter the same way and differ only in paging.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrdersThirdDao;
import com.nordatia.metadata.order.entity.OrdersThird;

import java.util.List;
import java.util.Map;

import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 订单第三方关联对象
 *
 */
@Service
@Transactional
public class OrdersThirdService {

	@Autowired
	private OrdersThirdDao ordersThirdDao;

	@Autowired
	private MemcachedClient memcachedClient;

	public OrdersThird save(OrdersThird ordersThird) {
		return ordersThirdDao.save(ordersThird);
	}

	public void delete(OrdersThird ordersThird) {
		ordersThirdDao.delete(ordersThird);
	}

	public void delete(List<OrdersThird> ordersThirds) {
		ordersThirdDao.delete(ordersThirds);
	}

	/**
	 * 采购子订单
	 *
	 * @param id
	 * @return
	 */
	public OrdersThird getOrdersThird(Long id) {
		return ordersThirdDao.findOne(id);
	}

	/**
	 * 采购订单
	 *
	 * @param externalOrdersId
	 * @return
	 */
	public List<OrdersThird> getByExternalOrderId(String externalOrdersId) {
		// Returns every record that shares the external order id; to narrow the result to one
		// child order, use getByExternalOrderIdAndExternalChildOrderId.
		return ordersThirdDao.findByExternalOrderId(externalOrdersId);
	}

	/**
	 * json是否为空
	 *
	 * @param json
	 * @return
	 */
	public boolean jsonIsEmpty(String json) {
		// Uses exact string matches only, so "[ ]" or " {} " count as non-empty; the null test
		// comes first so equals is never called on null.
		return json == null || json.equals("") || json.equals("[]") || json.equals("{}");
	}

	/**
	 * 获取采购子订单
	 *
	 * @param externalOrdersId
	 * @param externalChildOrderId
	 * @return
	 */
	public List<OrdersThird> getByExternalOrderIdAndExternalChildOrderId(String externalOrdersId,
			String externalChildOrderId) {
		return ordersThirdDao.findByExternalOrderIdAndExternalChildOrderId(externalOrdersId, externalChildOrderId);
	}

	/**
	 * 查询订单第三方关联服务订单信息
	 * 
	 * @param externalOrderId
	 * @param coopId
	 * @return
	 */
	public OrdersThird findByExternalOrderIdAndCoopId(String externalOrderId, Long coopId) {
		return ordersThirdDao.findByExternalOrderIdAndCoopId(externalOrderId, coopId);
	}

	/**
	 * @param externalOrdersId
	 * @param externalStatus
	 * @return
	 */
	public List<OrdersThird> getByExternalOrderIdAndExternalStatus(String externalOrdersId, Integer externalStatus) {
		return ordersThirdDao.findByExternalOrderIdAndExternalStatus(externalOrdersId, externalStatus);
	}

	public List<OrdersThird> find(Map<String, Object> searchParams) {
		// SearchFilter.parse reads each map entry as one filter, and only the parsed filters, not
		// their keys, are handed on to build the Specification.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrdersThird> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrdersThird.class);
		return ordersThirdDao.findAll(spec);
	}

	public Page<OrdersThird> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrdersThird> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrdersThird.class);
		// Builds the same Specification as find; pageRequest supplies the page index, page size
		// and any sort to findAll.
		return ordersThirdDao.findAll(spec, pageRequest);
	}

	/**
	 * 根据第三方合作的状态与供应商ID查询订单第三方关联表
	 * 
	 * @param externalStatus
	 * @param coopId
	 * @return
	 */
	public List<OrdersThird> findByExternalStatusAndCoopId(Integer externalStatus, Long coopId) {
		return ordersThirdDao.findByExternalStatusAndCoopId(externalStatus, coopId);
	}

	/**
	 * 根据服务订单id查询第三方关联信息
	 * 
	 * @param orderServicesId
	 * @return
	 */
	public OrdersThird findByOrderServicesId(long orderServicesId) {
		// The parameter is a primitive long, so callers holding a null Long will fail on unboxing
		// before the query runs.
		return ordersThirdDao.findByOrderServicesId(orderServicesId);
	}

}
