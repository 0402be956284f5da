/*
 * Spring integration tests for the subscription services. Confirming a status-0 record makes one
 * plan per delivery, stepped by day, week or month from the start date, and sets the record to 10.
 * Cancelling sets plans to 50 and the record to 30. Refunding a plan needs a matching record and
 * order and returns a message on failure. The tests also cover due-plan queries, delivery counting
 * and saving a rule. Each record gets a clock-derived order id, so tests do not see each other's
 * rows.
 */
package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.product.entity.ProductSubscriptionPlan;
import com.nordatia.metadata.product.entity.ProductSubscriptionRecord;
import com.nordatia.metadata.product.entity.ProductSubscriptionRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Plan-buy confirm, cancel, refund, scheduling queries and upkeep. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductSubscriptionTest {

	@Autowired
	private ProductSubscriptionCmnService productSubscriptionCmnService;
	@Autowired
	private ProductSubscriptionRecordService productSubscriptionRecordService;
	@Autowired
	private ProductSubscriptionPlanService productSubscriptionPlanService;
	@Autowired
	private ProductSubscriptionRuleService productSubscriptionRuleService;

	/**
	 * SimpleDateFormat is not thread-safe; it is an instance field, and JUnit 4 makes a new
	 * instance for each test method.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Every record has a count of 3, a cycle number of 1 and zeroed counters, so only the unit and
	 * start date vary between tests.
	 */
	private ProductSubscriptionRecord record(Long productOrderId, int status, int circleUnit, String start) throws Exception {
		ProductSubscriptionRecord r = new ProductSubscriptionRecord();
		r.setProductOrderId(productOrderId);
		r.setProductName("水");
		r.setUserId(7L);
		r.setStatus(status);
		r.setCount(3);
		r.setCircleUnit(circleUnit);
		r.setCricleNum(1);
		r.setDeliverCount(0);
		r.setRefundCount(0);
		r.setStartTime(day.parse(start));
		productSubscriptionRecordService.save(r);
		return r;
	}

	private ProductSubscriptionPlan plan(Long recordId, Long orderId, int status, Date planTime) {
		ProductSubscriptionPlan p = new ProductSubscriptionPlan();
		p.setRecordId(recordId);
		p.setOrderId(orderId);
		p.setStatus(status);
		p.setPlanTime(planTime);
		return productSubscriptionPlanService.save(p);
	}

	/**
	 * Only status-0 plans are listed, in plan-time order, as "yyyy-MM-dd" strings.
	 */
	private List<String> planDays(Long recordId) {
		List<String> days = new ArrayList<String>();
		for (ProductSubscriptionPlan p : productSubscriptionPlanService.findByStatusAndRecordIdOrderByPlanTime(0, recordId)) {
			days.add(day.format(p.getPlanTime()));
		}
		return days;
	}

	@Test
	public void confirmThenCancel() throws Exception {
		Long orderProductId = System.nanoTime();
		ProductSubscriptionRecord r = record(orderProductId, 0, 3, "2024-01-10");

		// The first plan falls on the start date and takes the product name, and three monthly
		// plans follow.
		ProductSubscriptionPlan first = productSubscriptionCmnService.comfirmRecordAndcreatePlan(orderProductId, "op");
		assertEquals("2024-01-10", day.format(first.getPlanTime()));
		assertEquals("水", first.getName());
		assertEquals(java.util.Arrays.asList("2024-01-10", "2024-02-10", "2024-03-10"), planDays(r.getId()));
		assertEquals(Integer.valueOf(10), productSubscriptionRecordService.getProductSubscriptionRecord(r.getId()).getStatus());

		productSubscriptionCmnService.cancelRecordAndPlan(orderProductId, "op");
		for (ProductSubscriptionPlan p : productSubscriptionPlanService.getProductSubscriptionPlanListByRecordId(r.getId())) {
			assertEquals(Integer.valueOf(50), p.getStatus());
		}
		assertEquals(Integer.valueOf(30), productSubscriptionRecordService.getProductSubscriptionRecord(r.getId()).getStatus());
		// A second cancel leaves updateBy as "op", so an already cancelled record is not written
		// again.
		productSubscriptionCmnService.cancelRecordAndPlan(orderProductId, "again");
		assertEquals("op", productSubscriptionRecordService.getProductSubscriptionRecord(r.getId()).getUpdateBy());
	}

	@Test
	public void confirmBranches() throws Exception {
		// circle unit 1 steps in days, 2 in weeks
		Long dailyOrderId = System.nanoTime();
		// Daily steps from 2024-01-30 cross the month end to 2024-02-01.
		ProductSubscriptionRecord daily = record(dailyOrderId, 0, 1, "2024-01-30");
		productSubscriptionCmnService.comfirmRecordAndcreatePlan(dailyOrderId, "op");
		assertEquals(java.util.Arrays.asList("2024-01-30", "2024-01-31", "2024-02-01"), planDays(daily.getId()));
		Long weeklyOrderId = System.nanoTime();
		ProductSubscriptionRecord weekly = record(weeklyOrderId, 0, 2, "2024-01-10");
		productSubscriptionCmnService.comfirmRecordAndcreatePlan(weeklyOrderId, "op");
		assertEquals(java.util.Arrays.asList("2024-01-10", "2024-01-17", "2024-01-24"), planDays(weekly.getId()));

		// a record not in status 0 makes no plans
		Long confirmedOrderId = System.nanoTime();
		ProductSubscriptionRecord confirmed = record(confirmedOrderId, 10, 3, "2024-01-10");
		// A record already in status 10 gives back a plan with no id and creates none.
		assertNull(productSubscriptionCmnService.comfirmRecordAndcreatePlan(confirmedOrderId, "op").getId());
		assertEquals(0, productSubscriptionPlanService.getPlanCount(confirmed.getId()));
	}

	@Test
	public void refundOfAPlanGeneratedOrder() throws Exception {
		ProductSubscriptionRecord r = record(System.nanoTime(), 10, 3, "2024-01-10");
		Long orderId = System.nanoTime();
		ProductSubscriptionPlan p = plan(r.getId(), orderId, 10, new Date());

		// A record id that does not own the order is rejected with a message, and the plan's
		// status stays 10.
		assertEquals("对应计划购记录不匹配", productSubscriptionCmnService.refundPlan(r.getId() + 1, orderId, "sys"));
		assertEquals(Integer.valueOf(10), productSubscriptionPlanService.getProductSubscriptionPlan(p.getId()).getStatus());
		// Success returns an empty string, sets the plan to 60 and raises refundCount to 1.
		assertEquals("", productSubscriptionCmnService.refundPlan(r.getId(), orderId, "sys"));
		assertEquals(Integer.valueOf(60), productSubscriptionPlanService.getProductSubscriptionPlan(p.getId()).getStatus());
		assertEquals(Integer.valueOf(1), productSubscriptionRecordService.getProductSubscriptionRecord(r.getId()).getRefundCount());
		// An order id with no plan gives the "no plan" message.
		assertEquals("没有对应计划单", productSubscriptionCmnService.refundPlan(r.getId(), System.nanoTime(), "sys"));
	}

	@Test
	public void schedulingAndDeliveryQueries() throws Exception {
		Long orderProductId = System.nanoTime();
		ProductSubscriptionRecord r = record(orderProductId, 10, 3, "2024-01-10");
		// a moment long past, unique to this run, so plans of other tests are not due then
		long now = 31536000000L + (System.nanoTime() % 1000000000L) * 1000;
		// The plans due before now are in statuses 0, 50 and 100, and one more plan falls exactly
		// at now. Only the 0 and 100 plans are due, in that order, because the cut-off is strictly
		// before now and cancelled plans are left out.
		ProductSubscriptionPlan open = plan(r.getId(), null, 0, new Date(now - 1000));
		plan(r.getId(), null, 50, new Date(now - 1000));
		ProductSubscriptionPlan failed = plan(r.getId(), null, 100, new Date(now - 1000));
		plan(r.getId(), null, 0, new Date(now));

		List<Long> due = new ArrayList<Long>();
		for (ProductSubscriptionPlan p : productSubscriptionPlanService.getCanOrderPlan(new Date(now))) {
			if (r.getId().equals(p.getRecordId())) {
				due.add(p.getId());
			}
		}
		assertEquals(java.util.Arrays.asList(open.getId(), failed.getId()), due);
		boolean onlyFailed = false;
		// The exception query returns only status-100 plans, and the failed plan must be among
		// them.
		for (ProductSubscriptionPlan p : productSubscriptionPlanService.getCanOrderExceptionPlan(new Date(now))) {
			assertEquals(Integer.valueOf(100), p.getStatus());
			onlyFailed |= p.getId().equals(failed.getId());
		}
		assertTrue(onlyFailed);
		// Four plans exist, but the count gives 3, leaving out the cancelled one.
		assertEquals(3, productSubscriptionPlanService.getPlanCount(r.getId()));

		productSubscriptionRecordService.updateDeliverCount(r, "sys");
		// Loads by order id and fills the transient plan list with all four plans.
		ProductSubscriptionRecord withPlans = productSubscriptionCmnService.getProductSubscriptionRecordByOrderProductId(orderProductId);
		assertEquals(Integer.valueOf(1), withPlans.getDeliverCount());
		assertEquals(4, withPlans.getProductSubscriptionPlans().size());
	}

	@Test
	public void ruleIsSavedAndReadBack() throws Exception {
		// Saves a monthly rule of six deliveries and reads it back by id.
		ProductSubscriptionRule rule = new ProductSubscriptionRule();
		Long skuId = System.nanoTime();
		rule.setSkuId(skuId);
		rule.setCircleUnit(3);
		rule.setCircleNum(1);
		rule.setCount(6);
		productSubscriptionRuleService.save(rule);
		ProductSubscriptionRule saved = productSubscriptionRuleService.getProductSubscriptionRule(rule.getId());
		assertEquals(skuId, saved.getSkuId());
		assertEquals(Integer.valueOf(6), saved.getCount());
	}
}
