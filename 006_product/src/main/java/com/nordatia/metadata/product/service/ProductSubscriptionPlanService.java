/*
 * Reads and saves ProductSubscriptionPlan rows. Lookups go through ProductSubscriptionPlanDao by
 * record, order, plan time and status, alongside a filter-based search and one plain-SQL count
 * through JdbcTemplate. ProductSubscriptionCmnService uses this class to create, cancel and refund
 * plans, and relies on save returning the persisted instance.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductSubscriptionPlanDao;
import com.nordatia.metadata.product.entity.ProductSubscriptionPlan;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductSubscriptionPlanService {

	@Autowired
	private ProductSubscriptionPlanDao productSubscriptionPlanDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public ProductSubscriptionPlan save(ProductSubscriptionPlan productSubscriptionPlan) {
		return productSubscriptionPlanDao.save(productSubscriptionPlan);
	}

	public ProductSubscriptionPlan getProductSubscriptionPlan(Long id) {
		return productSubscriptionPlanDao.findOne(id);
	}

	public List<ProductSubscriptionPlan> getProductSubscriptionPlanListByRecordId(Long recordId) {
		return productSubscriptionPlanDao.findByRecordId(recordId);
	}

	public List<ProductSubscriptionPlan> getProductSubscriptionPlanListByOrderId(Long orderId){
		return productSubscriptionPlanDao.findByOrderId(orderId);
	}

	/**
	 * Returns plans due before now whose status is 0 or 100, the same two statuses that
	 * cancelRecordAndPlan treats as open.
	 */
	public List<ProductSubscriptionPlan> getCanOrderPlan(Date now) {
		Integer[] status = { 0, 100 };

		return productSubscriptionPlanDao.findByPlanTimeBeforeAndStatusIn(now, status);
	}

	/**
	 * Narrower than getCanOrderPlan: returns only the due plans at status 100.
	 */
	public List<ProductSubscriptionPlan> getCanOrderExceptionPlan(Date now) {
		return productSubscriptionPlanDao.findByPlanTimeBeforeAndStatus(now, 100);
	}

	public List<ProductSubscriptionPlan> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSubscriptionPlan> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSubscriptionPlan.class);
		return productSubscriptionPlanDao.findAll(spec);
	}

	public Page<ProductSubscriptionPlan> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductSubscriptionPlan> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				ProductSubscriptionPlan.class);
		return productSubscriptionPlanDao.findAll(spec, pageRequest);
	}

	/**
	 * Counts the record's plans in status 0, 10 or 100 with SQL on hko_product_subscription_plan.
	 * The Integer result is unboxed to int, and a count query always returns a row, so a record
	 * with no such plans gives 0.
	 */
	public int getPlanCount(Long recordId) {
		return jdbcTemplate.queryForObject(
				"select count(id) from  hko_product_subscription_plan WHERE record_id=? and status in (?,?,?)",
				new Object[] { recordId, 0, 10, 100 },
				Integer.class);
	}

	/**
	 * Returns the plans of one status and record, sorted by plan time from earliest to latest.
	 */
	public List<ProductSubscriptionPlan> findByStatusAndRecordIdOrderByPlanTime(Integer status,Long recordId){
		return productSubscriptionPlanDao.findByStatusAndRecordIdOrderByPlanTimeAsc(status, recordId);
	}
}
