/*
 * Checks, under a full Spring context, that a new user's first finished service order earns
 * exactly one cash back of 139. That cash back must be credited as given cash and announced by one
 * SMS, and a second call for the same order must add nothing. paidOrder saves the user, a service
 * and a paid trade record, but returns the order without saving it, so the test hands the order to
 * the service directly. cashBacks then finds the results by user and trade type 40.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.sms.NoticeSmsServer;

/** First-order cash back, at most 139. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActCashBackServiceTest {

	@Autowired
	private ActCashBackService cashBackService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;
	@Autowired
	private UserService hkUserService;
	@Autowired
	private ServicesInfoDao servicesInfoDao;
	@Autowired
	private NoticeSmsServer smsServer;

	/** A finished order of a new user for a model-1 service, paid online with pay + balance. */
	private OrderServices paidOrder(double pay, double balance) {
		User user = new User();
		// The phone is built from 15 followed by the digits of nanoTime after the first five, so
		// repeated runs do not reuse a phone.
		user.setPhone("15" + String.valueOf(System.nanoTime()).substring(5));
		user = hkUserService.save(user);
		ServicesInfo info = new ServicesInfo();
		info.setName("家政4小时");
		info.setModelId(1L);
		info.setStatus(0);
		info = servicesInfoDao.save(info);
		// nanoTime also serves as the order id, which links the payment, through commonParam, to
		// the order built below.
		long orderId = System.nanoTime();
		TradeRecord payment = new TradeRecord();
		payment.setUserId(user.getId());
		payment.setTradeType(0);
		payment.setDirection(0);
		payment.setTradeStatus(1);
		payment.setCommonParam(orderId);
		payment.setPayType(1);
		payment.setPayAmount(pay);
		payment.setMoneyAmount(balance);
		payment.setDetail("家政4小时");
		tradeRecordCmnService.save(payment);
		OrderServices order = new OrderServices();
		order.setOrderId(orderId);
		order.setUserId(user.getId());
		order.setServicesId(info.getId());
		order.setStatus(50);
		order.setCreateTime(new Date());
		return order;
	}

	/**
	 * Filters trade records on userId equal to the given user and tradeType equal to 40, through
	 * the EQ_ keys of the params map.
	 */
	private List<TradeRecord> cashBacks(long userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("EQ_userId", userId);
		params.put("EQ_tradeType", 40);
		return tradeRecordCmnService.find(params);
	}

	@Test
	public void cashBackOnceCappedAt139() {
		OrderServices order = paidOrder(120.0, 30.0);
		// Counting the messages sent before the call lets the test check for exactly one new SMS,
		// even when the stub already holds messages from other tests.
		int smsBefore = smsServer.sent().size();
		cashBackService.returnCashOfFirst(order);

		List<TradeRecord> records = cashBacks(order.getUserId());
		assertEquals(1, records.size());
		// 120 paid online plus 30 from balance makes 150, and the cap brings the cash back down to
		// 139.
		assertEquals(139.0, records.get(0).getCashAmount(), 0.001);
		assertEquals(139.0, userMoneyService.getUserMoneyByUserId(order.getUserId()).getGivenCash(), 0.001);
		assertEquals(smsBefore + 1, smsServer.sent().size());
		// The new message sits at index smsBefore, the first one sent during this call.
		assertTrue(smsServer.sent().get(smsBefore).get("text").contains("139.0元已返到您账户"));

		// Calling again with the same order must neither add a second trade record nor raise the
		// given cash.
		cashBackService.returnCashOfFirst(order);
		assertEquals(1, cashBacks(order.getUserId()).size());
		assertEquals(139.0, userMoneyService.getUserMoneyByUserId(order.getUserId()).getGivenCash(), 0.001);
	}
}
