/*
 * Coordinates subscription records and the plans generated from them through
 * ProductSubscriptionRecordService and ProductSubscriptionPlanService. Confirming an order turns a
 * status-0 record into a schedule of plans and moves the record to status 10. Cancelling moves a
 * status-0 or status-10 record to 30 and its open plans to 50. A refund moves an order's plans to
 * 60 and counts the refund on their record. Each of the three state-changing methods runs in one
 * transaction.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.product.entity.ProductSubscriptionPlan;
import com.nordatia.metadata.product.entity.ProductSubscriptionRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductSubscriptionCmnService {

	@Autowired
	private ProductSubscriptionPlanService productSubscriptionPlanService;

	@Autowired
	private ProductSubscriptionRecordService productSubscriptionRecordService;

	/**
	 * 退款修改plan状态到退款
	 * 
	 * @param recordId
	 * @param orderId
	 * @param operateMan
	 */
	@Transactional
	public String refundPlan(Long recordId, Long orderId, String operateMan) {
		// Stays empty when every plan matched, so an empty return means the refund was applied.
		String errorMsg = "";

		List<ProductSubscriptionPlan> planList = productSubscriptionPlanService
				.getProductSubscriptionPlanListByOrderId(orderId);

		if (planList != null && planList.size() > 0) {
			for (ProductSubscriptionPlan plan : planList) {
				// Plans are updated and saved in list order, so a mismatch on a later plan returns
				// after earlier plans were already saved with status 60. updateRefundCount is
				// reached only when every plan matched.
				if (!Objects.equals(plan.getRecordId(), recordId)) {
					errorMsg = "对应计划购记录不匹配";
					return errorMsg;
				} else {
					plan.setUpdateTime(new Date());
					plan.setUpdateBy(operateMan);
					plan.setStatus(60);
					productSubscriptionPlanService.save(plan);
				}
			}
			// Adds one to the refund count per call, not one per plan.
			productSubscriptionRecordService.updateRefundCount(recordId, operateMan);
		} else {
			errorMsg = "没有对应计划单";
			return errorMsg;
		}

		return errorMsg;
	}

	/**
	 * 确认订单后,更新record 状态,创建 plan 单
	 * 
	 * @param productOrderId 订单id
	 * @param operateMan
	 * @return
	 */
	@Transactional
	public ProductSubscriptionPlan comfirmRecordAndcreatePlan(Long productOrderId, String operateMan) {
		// Returned as is when the record's status is not 0 or its count is 0, so the caller then
		// gets an empty plan that was never saved.
		ProductSubscriptionPlan firstPlan = new ProductSubscriptionPlan();
		ProductSubscriptionRecord productSubscriptionRecord = productSubscriptionRecordService
				.findByProductOrderId(productOrderId);

		// Only a record still at status 0 is confirmed, and the record moves to 10 below, so a
		// repeated confirmation creates no second schedule.
		if (productSubscriptionRecord.getStatus() == 0) {

			// date field passed to DateUtils.add for the plan interval
			int calendarField = Calendar.MONTH;

			// Unit 1 selects DAY_OF_YEAR, 2 selects WEEK_OF_MONTH and 3 selects MONTH. Any other
			// unit keeps the MONTH default.
			switch (productSubscriptionRecord.getCircleUnit()) {
			case 1:
				calendarField = Calendar.DAY_OF_YEAR;
				break;
			case 2:
				calendarField = Calendar.WEEK_OF_MONTH;
				break;
			case 3:
				calendarField = Calendar.MONTH;
				break;
			default:
				break;
			}

			// Creates getCount() plans, and plan i gets DateUtils.add(startTime, field, i *
			// getCricleNum()). With a count of 3 and a step of 2, the offsets are 0, 2 and 4 units
			// of the chosen field.
			for (int i = 0; i < productSubscriptionRecord.getCount(); i++) {
				ProductSubscriptionPlan productSubscriptionPlan = new ProductSubscriptionPlan();
				productSubscriptionPlan.setName(productSubscriptionRecord.getProductName());
				productSubscriptionPlan.setPlanTime(DateUtils.add(productSubscriptionRecord.getStartTime(), calendarField,
						i * productSubscriptionRecord.getCricleNum()));
				productSubscriptionPlan.setRecordId(productSubscriptionRecord.getId());
				productSubscriptionPlan.setStatus(0);
				productSubscriptionPlan.setUserId(productSubscriptionRecord.getUserId());
				productSubscriptionPlan.setCreateBy(operateMan);
				productSubscriptionPlan.setCreateTime(new Date());

				ProductSubscriptionPlan plan = productSubscriptionPlanService.save(productSubscriptionPlan);

				// Keeps the instance returned by save, so the caller gets the first plan as
				// persisted.
				if (i == 0) {
					firstPlan = plan;
				}
			}

			productSubscriptionRecord.setStatus(10);
			productSubscriptionRecord.setUpdateTime(new Date());
			productSubscriptionRecord.setUpdateBy(operateMan);
			productSubscriptionRecordService.save(productSubscriptionRecord);
		}

		return firstPlan;
	}

	/**
	 * 取消订单后更新record和对应的plan状态
	 * 
	 * @param productOrderId
	 * @param operateMan
	 */
	@Transactional
	public void cancelRecordAndPlan(Long productOrderId, String operateMan) {
		ProductSubscriptionRecord productSubscriptionRecord = productSubscriptionRecordService
				.findByProductOrderId(productOrderId);

		// A null record, or one in any status other than 0 or 10, is left alone and nothing is
		// changed.
		if (productSubscriptionRecord != null && (productSubscriptionRecord.getStatus() == 0
				|| productSubscriptionRecord.getStatus() == 10)) {
			// 更改plan状态
			List<ProductSubscriptionPlan> planList = productSubscriptionPlanService
					.getProductSubscriptionPlanListByRecordId(productSubscriptionRecord.getId());
			if (planList != null && planList.size() > 0) {
				for (ProductSubscriptionPlan plan : planList) {
					// Only plans at status 0 or 100 move to 50; plans in any other status keep
					// theirs.
					if (plan.getStatus() == 0 || plan.getStatus() == 100) {
						plan.setStatus(50);
						plan.setUpdateBy(operateMan);
						plan.setUpdateTime(new Date());
						productSubscriptionPlanService.save(plan);
					}
				}
			}

			// 更改record状态
			productSubscriptionRecord.setStatus(30);
			productSubscriptionRecord.setUpdateTime(new Date());
			productSubscriptionRecord.setUpdateBy(operateMan);
			productSubscriptionRecordService.save(productSubscriptionRecord);
		}
	}

	/**
	 * 根据order_product_id 查询
	 * 
	 * @param productOrderId
	 * @return
	 */
	public ProductSubscriptionRecord getProductSubscriptionRecordByOrderProductId(Long productOrderId) {

		// Attaches every plan of the record, whatever its status, to the record before returning
		// it.
		ProductSubscriptionRecord productSubscriptionRecord = productSubscriptionRecordService
				.findByProductOrderId(productOrderId);

		List<ProductSubscriptionPlan> productSubscriptionPlans = productSubscriptionPlanService
				.getProductSubscriptionPlanListByRecordId(productSubscriptionRecord.getId());

		productSubscriptionRecord.setProductSubscriptionPlans(productSubscriptionPlans);

		return productSubscriptionRecord;
	}

}
