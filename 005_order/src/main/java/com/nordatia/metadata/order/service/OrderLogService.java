/*
 * Writes and reads audit entries for sub-orders, each tied to a parent order, a user and a
 * sub-order id. Service sub-orders are tagged with order type 0 and product sub-orders with type
 * 1. The finder methods reuse those same numbers, so the two must stay in step. createOrderLog
 * turns a raw creator code into a display label, while generateOrderLog stores both creator values
 * exactly as the caller gives them.
 */
package com.nordatia.metadata.order.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.order.dao.OrderLogDao;
import com.nordatia.metadata.order.entity.OrderLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderServices;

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
public class OrderLogService {

	@Autowired
	public OrderLogDao orderLogDao;

	public void createOrderLog(OrderServices orderServices, String content, String createBy){
		OrderLog orderLog = new OrderLog();

		orderLog.setChildOrderId(orderServices.getId());
		orderLog.setOrderId(orderServices.getOrderId());
		// Type 0 marks a service sub-order; findOrderServicesLogs queries with the same 0.
		orderLog.setOrderType(0);
		orderLog.setUserId(orderServices.getUserId());
		orderLog.setCreateTime(new Date());
		// The raw creator code is kept in createByUser before createBy is overwritten below.
		orderLog.setCreateByUser(createBy);
		orderLog.setContent(content);

		// Comparing from the literal avoids a NullPointerException. Only "user" becomes 客户, while
		// null or any other value, such as "admin", becomes 示例服务.
		if("user".equals(createBy)){
			createBy = "客户";
		}else{
			createBy = "示例服务";
		}
		orderLog.setCreateBy(createBy);

		orderLogDao.save(orderLog);
	}

	public void createOrderLog(OrderProduct orderProduct, String content, String createBy){
		OrderLog orderLog = new OrderLog();

		orderLog.setChildOrderId(orderProduct.getId());
		orderLog.setOrderId(orderProduct.getOrderId());
		// Type 1 marks a product sub-order, matching findOrderProductLogs.
		orderLog.setOrderType(1);
		orderLog.setUserId(orderProduct.getUserId());
		orderLog.setCreateTime(new Date());
		orderLog.setCreateByUser(createBy);
		orderLog.setContent(content);

		if("user".equals(createBy)){
			createBy = "客户";
		}else{
			createBy = "示例服务";
		}
		orderLog.setCreateBy(createBy);

		orderLogDao.save(orderLog);
	}

	/**
	 * Unlike createOrderLog, no label mapping is done here; createBy and createByUser are saved as
	 * passed.
	 */
	public void generateOrderLog(OrderServices orderServices, String content, String createBy, String createByUser){
		OrderLog orderLog = new OrderLog();

		orderLog.setChildOrderId(orderServices.getId());
		orderLog.setOrderId(orderServices.getOrderId());
		orderLog.setOrderType(0);
		orderLog.setUserId(orderServices.getUserId());
		orderLog.setCreateTime(new Date());
		orderLog.setCreateBy(createBy);
		orderLog.setCreateByUser(createByUser);
		orderLog.setContent(content);

		orderLogDao.save(orderLog);
	}

	public void generateOrderLog(OrderProduct orderProduct, String content, String createBy, String createByUser){
		OrderLog orderLog = new OrderLog();

		orderLog.setChildOrderId(orderProduct.getId());
		orderLog.setOrderId(orderProduct.getOrderId());
		orderLog.setOrderType(1);
		orderLog.setUserId(orderProduct.getUserId());
		orderLog.setCreateTime(new Date());
		orderLog.setCreateBy(createBy);
		orderLog.setCreateByUser(createByUser);
		orderLog.setContent(content);

		orderLogDao.save(orderLog);
	}

	/**
	 * All three keys must match, and orderType uses the same 0 and 1 convention as the create
	 * methods.
	 */
	public List<OrderLog> getOrderLogs(long userId, long orderId, int orderType){
		return orderLogDao.findByUserIdAndOrderIdAndOrderType(userId, orderId, orderType);
	}

	/**
	 * 查询服务订单日志
	 * @param orderServicesId
	 * @return
	 */
	public List<OrderLog> findOrderServicesLogs(long orderServicesId){
		return orderLogDao.findByChildOrderIdAndOrderType(orderServicesId, 0);
	}

	/**
	 * 查看商品订单日志
	 * @param orderProductId
	 * @return
	 */
	public List<OrderLog> findOrderProductLogs(long orderProductId){
		return orderLogDao.findByChildOrderIdAndOrderType(orderProductId, 1);
	}


	/**
	 * Saves a log built elsewhere, without the timestamp and label values that the create methods
	 * fill in.
	 */
	public void save(OrderLog orderLog) {
		orderLogDao.save(orderLog);
	}

	public void delete(OrderLog orderLog) {
		orderLogDao.delete(orderLog);
	}

	public void delete(List<OrderLog> orderLogs) {
		orderLogDao.delete(orderLogs);
	}

	public OrderLog getOrderLog(Long id) {
		return orderLogDao.findOne(id);
	}

	public Page<OrderLog> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<OrderLog> spec = DynamicSpecifications.bySearchFilter(filters.values(), OrderLog.class);
	    return orderLogDao.findAll(spec, pageRequest);
	}

	/**
	 * Matches on parent order and sub-order id without an order type, so rows of both types with
	 * these ids come back together.
	 */
	public List<OrderLog> findOrderLogs(Long orderId, Long childOrderId) {
		return orderLogDao.findByOrderIdAndChildOrderId(orderId, childOrderId);
	}

}
