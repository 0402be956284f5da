/*
 * Delegates logistics records of product orders to OrderProductLogisticsDao inside class-level
 * transactions. It offers save, single and batch delete, id lookup, map-driven search as a list or
 * a page, and lookup by parent order id.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrderProductLogisticsDao;
import com.nordatia.metadata.order.entity.OrderProductLogistics;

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
public class OrderProductLogisticsService {

	/**
	 * Injected by Spring; every method passes its work to this DAO.
	 */
	@Autowired
	private OrderProductLogisticsDao orderProductLogisticsDao;

	public void save(OrderProductLogistics orderProductLogistics){
		orderProductLogisticsDao.save(orderProductLogistics);
	}

	public void delete(OrderProductLogistics orderProductLogistics){
		orderProductLogisticsDao.delete(orderProductLogistics);
	}

	public void delete(List<OrderProductLogistics> orderProductLogisticss){
		orderProductLogisticsDao.delete(orderProductLogisticss);
	}

	/**
	 * Null when no record has this id, as findOne returns.
	 */
	public OrderProductLogistics getOrderProductLogistics(Long id){
		return orderProductLogisticsDao.findOne(id);
	}

	public List<OrderProductLogistics> find(Map<String, Object> searchParams) {
		// Parameter map entries become SearchFilters, whose values alone build the Specification;
		// find returns every match unpaged.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderProductLogistics> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderProductLogistics.class);
		return orderProductLogisticsDao.findAll(spec);
	}

	/**
	 * Uses the same filter building as find, but only the rows of the requested page come back,
	 * with the paging totals.
	 */
	public Page<OrderProductLogistics> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderProductLogistics> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderProductLogistics.class);
		return orderProductLogisticsDao.findAll(spec, pageRequest);
	}

	/**
	 * 根据订单id，返回订单物流信息
	 * @param ordersId: 订单id
	 * @return
	 */
	public List<OrderProductLogistics> findByOrdersId(Long ordersId) {
		// The id is handed unchanged to the derived DAO query.
		return orderProductLogisticsDao.findByOrdersId(ordersId);
	}

}
