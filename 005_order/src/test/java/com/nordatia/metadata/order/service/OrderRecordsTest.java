/*
 * Checks the order record services one by one: pay log lookups, writing and reading order logs,
 * cancel and refund trade records, third-party order links, comments, cancel reasons, logistics
 * rows, and sending a service sub-order to a cloud message queue. Each test keys its rows by
 * values from unique() and queries by those same values. The queue test drains the queue before
 * sending so that it reads back only its own message.
 */
package com.nordatia.metadata.order.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aliyun.mqs.model.Message;
import com.google.common.collect.ImmutableMap;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.service.aliyun.MQSService;
import com.nordatia.metadata.order.entity.OrderCancelReason;
import com.nordatia.metadata.order.entity.OrderComment;
import com.nordatia.metadata.order.entity.OrderLog;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductLogistics;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.OrderServicesThird;
import com.nordatia.metadata.order.entity.OrdersThird;
import com.nordatia.metadata.order.service.info.MessageQueueService;
import com.nordatia.metadata.order.service.log.OrderTradeRecordService;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

/** Pay logs, order logs, trade records, third-party links, comments, cancel reasons, logistics, the queue. */
public class OrderRecordsTest extends OrderTestSupport {

	@Autowired
	private OrderTradeRecordService orderTradeRecordService;
	@Autowired
	private OrdersThirdService ordersThirdService;
	@Autowired
	private OrderServicesThirdService orderServicesThirdService;
	@Autowired
	private OrderCommentService orderCommentService;
	@Autowired
	private OrderCancelReasonService orderCancelReasonService;
	@Autowired
	private OrderProductLogisticsService orderProductLogisticsService;
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired
	private MQSService mqsService;

	/**
	 * Order type 0 marks a service pay log, so getPayLogOfOrderServices finds it by child id while
	 * getPayLogOfOrderProduct returns null for the same id. Discount type 0, with the code id as
	 * the discount parameter, lets the coupon-code lookups find it.
	 */
	@Test
	public void findsPayLogs() {
		long userId = unique(), orderId = unique(), childId = unique(), codeId = unique();
		OrderPayLog log = new OrderPayLog();
		log.setUserId(userId);
		log.setOrderId(orderId);
		log.setChildOrderId(childId);
		log.setOrderType(0);
		log.setDiscountType(0);
		log.setDiscountParam(codeId);
		log.setCreateTime(new Date());
		orderPayLogService.save(log);

		assertEquals(log.getId(), orderPayLogService.getPayLog(userId, orderId, childId).getId());
		assertEquals(log.getId(), orderPayLogService.getPayLog(orderId, childId).getId());
		assertEquals(log.getId(), orderPayLogService.getPayLogOfOrderServices(childId).getId());
		assertNull(orderPayLogService.getPayLogOfOrderProduct(childId));
		assertEquals(1, orderPayLogService.findByOrderId(orderId).size());
		assertEquals(log.getId(), orderPayLogService.getPayLogByCouponCodeId(codeId).getId());
		assertEquals(1, orderPayLogService.getPayLogByCouponCodeIdOrderByCreateTimeAsc(codeId).size());
		// Filters are passed as a map whose keys join an operator prefix and a field name, here
		// EQ_orderId.
		assertEquals(1, orderPayLogService.findPage(ImmutableMap.<String, Object>of("EQ_orderId", orderId),
				new PageRequest(0, 5)).getTotalElements());
	}

	/**
	 * The sub-orders are never saved; only their id, order id and user id feed the logs. The
	 * caller name is mapped: "user" is stored as creator "客户" and "admin" as "示例服务", while the raw
	 * name stays in createByUser.
	 */
	@Test
	public void writesOrderLogs() {
		OrderServices os = new OrderServices();
		os.setId(unique());
		os.setOrderId(unique());
		os.setUserId(unique());
		OrderProduct op = new OrderProduct();
		op.setId(unique());
		op.setOrderId(os.getOrderId());
		op.setUserId(os.getUserId());

		orderLogService.createOrderLog(os, "x", "user");
		orderLogService.generateOrderLog(os, "paid", "客户", "trade");
		orderLogService.createOrderLog(op, "y", "admin");

		List<OrderLog> logs = orderLogService.findOrderServicesLogs(os.getId());
		assertEquals(2, logs.size());
		assertEquals("客户", logs.get(0).getCreateBy());
		assertEquals("user", logs.get(0).getCreateByUser());
		assertEquals(Integer.valueOf(0), logs.get(0).getOrderType());
		assertEquals("trade", logs.get(1).getCreateByUser());
		OrderLog productLog = orderLogService.findOrderProductLogs(op.getId()).get(0);
		assertEquals("示例服务", productLog.getCreateBy());
		assertEquals("admin", productLog.getCreateByUser());
		// Type 0 selects service logs, so the product sub-order's log under the same order and
		// user is left out: 2, not 3.
		assertEquals(2, orderLogService.getOrderLogs(os.getUserId(), os.getOrderId(), 0).size());
		assertEquals(1, orderLogService.findOrderLogs(op.getOrderId(), op.getId()).size());
	}

	/**
	 * A pay-type-10 trade with payAmount 50, moneyAmount 20 and cashAmount 0, tied to its order
	 * through commonParam; the expected amounts below are derived from these values.
	 */
	private TradeRecord trade(long userId, long orderId) {
		TradeRecord tr = new TradeRecord();
		tr.setUserId(userId);
		tr.setCommonParam(orderId);
		tr.setTradeType(0);
		tr.setDirection(0);
		tr.setPayType(10);
		tr.setPayAmount(50d);
		tr.setMoneyAmount(20d);
		tr.setCashAmount(0d);
		tr.setDetail("D");
		return orderTradeRecordService.save(tr);
	}

	@Test
	public void recordsCancelAndRefundTrades() {
		long userId = unique();
		TradeRecord in = trade(userId, unique());
		// The cancel record moves everything into moneyAmount, 50 + 20 = 70, with payAmount 0, pay
		// type 0, the detail prefixed and trade status 1.
		orderTradeRecordService.generateCancelTradeRecord(in);
		TradeRecord cancel = orderTradeRecordService.getTradeRecordByOptions(userId, in.getCommonParam(), 0, 1);
		assertEquals(Integer.valueOf(0), cancel.getPayType());
		assertEquals(Double.valueOf(0), cancel.getPayAmount());
		assertEquals(Double.valueOf(70), cancel.getMoneyAmount());
		assertEquals("【取消订单】D", cancel.getDetail());
		assertEquals(Integer.valueOf(1), cancel.getTradeStatus());

		// a refund is saved for the user, at the given share of each amount
		TradeRecord paid = trade(userId, unique());
		TradeRecord share = new TradeRecord();
		share.setPayAmount(0.5);
		share.setMoneyAmount(0.5);
		share.setCashAmount(0.5);
		// With a share of 0.5, the pay-type-10 refund lands in moneyAmount as (50 + 20) × 0.5 =
		// 35.
		assertTrue(orderTradeRecordService.refund(paid, Arrays.asList(share)));
		TradeRecord refund = orderTradeRecordService.getTradeRecordByOptions(userId, paid.getCommonParam(), 0, 1);
		assertEquals(Double.valueOf(35), refund.getMoneyAmount());
		assertEquals("【退款】D", refund.getDetail());
		// a credit payment (pay type 40) is refunded at the same share
		TradeRecord credit = trade(userId, unique());
		credit.setPayType(40);
		// For pay type 40 the refund stays in payAmount: 50 × 0.5 = 25.
		assertTrue(orderTradeRecordService.refund(credit, Arrays.asList(share)));
		assertEquals(Double.valueOf(25), orderTradeRecordService.getTradeRecordByOptions(userId, credit.getCommonParam(), 0, 1).getPayAmount());
		// an outgoing record cannot be refunded
		assertFalse(orderTradeRecordService.refund(refund, Arrays.asList(share)));
	}

	@Test
	public void linksThirdPartyOrders() {
		// Prefixing a unique number gives each run its own external order number.
		String extNo = "JD" + unique();
		OrdersThird third = new OrdersThird();
		third.setExternalOrderId(extNo);
		third.setCoopId(5L);
		third.setOrderServicesId(unique());
		third = ordersThirdService.save(third);
		assertEquals(third.getId(), ordersThirdService.findByExternalOrderIdAndCoopId(extNo, 5L).getId());
		assertEquals(third.getId(), ordersThirdService.findByOrderServicesId(third.getOrderServicesId()).getId());
		assertEquals(1, ordersThirdService.getByExternalOrderId(extNo).size());
		assertTrue(ordersThirdService.jsonIsEmpty("[]"));

		OrderServicesThird link = new OrderServicesThird();
		link.setExtOrderNo(extNo);
		link.setCoopId(5L);
		link.setExtStatus(1);
		orderServicesThirdService.save(link);
		// Found only by the order number and the cooperator id together.
		assertEquals(link.getId(), orderServicesThirdService.getOrderServicesThird(extNo, 5L).getId());
		assertEquals(1, orderServicesThirdService.find(ImmutableMap.<String, Object>of("EQ_extOrderNo", extNo)).size());
	}

	@Test
	public void keepsCommentsReasonsAndLogistics() {
		long userId = unique();
		OrderComment comment = new OrderComment();
		comment.setUserId(userId);
		comment.setChildOrderId(unique());
		comment.setComment("好");
		orderCommentService.save(comment);
		assertEquals("好", orderCommentService.getCommentsByUserId(userId).get(0).getComment());
		assertEquals(1, orderCommentService.findPage(ImmutableMap.<String, Object>of("EQ_userId", userId),
				new PageRequest(0, 5)).getTotalElements());

		// The remainder keeps the unique value inside int range before the cast, and findByType
		// then sees exactly the two items saved below.
		int type = (int) (unique() % 1000000000);
		for (int item = 1; item <= 2; item++) {
			OrderCancelReason reason = new OrderCancelReason();
			reason.setType(type);
			reason.setItem(item);
			orderCancelReasonService.save(reason);
		}
		assertEquals(2, orderCancelReasonService.findByType(type).size());
		assertEquals(Integer.valueOf(2), orderCancelReasonService.findByTypeAndItem(type, 2).get(0).getItem());

		long ordersId = unique();
		OrderProductLogistics logistics = new OrderProductLogistics();
		logistics.setOrdersId(ordersId);
		orderProductLogisticsService.save(logistics);
		assertEquals(logistics.getId(), orderProductLogisticsService.findByOrdersId(ordersId).get(0).getId());
	}

	@Test
	public void pushesAServiceOrderToTheQueue() throws Exception {
		// Drains leftover messages so that the pop after sending returns this test's message.
		while (mqsService.getCloudQueue("ServicesOrderQueue").popMessage() != null) {
		}
		OrderServices os = new OrderServices();
		os.setId(unique());
		os.setServiceName("保洁");
		messageQueueService.sendServicesOrder(os);

		Message message = mqsService.getCloudQueue("ServicesOrderQueue").popMessage();
		// Service orders are sent at priority 9, with the Java-serialized OrderServices object as
		// the body.
		assertEquals(9, message.getPriority());
		OrderServices sent = (OrderServices) new ObjectInputStream(new ByteArrayInputStream(message.getMessageBody())).readObject();
		assertEquals(os.getId(), sent.getId());
		assertEquals("保洁", sent.getServiceName());
	}
}
