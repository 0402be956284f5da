package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Job 4: first-order cash back, at most 139. */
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
	private OrderServices paidOrder(int payType, double pay, double balance) {
		User user = new User();
		user.setPhone("15" + String.valueOf(System.nanoTime()).substring(5));
		user = hkUserService.save(user);
		ServicesInfo info = new ServicesInfo();
		info.setName("家政4小时");
		info.setModelId(1L);
		info.setStatus(0);
		info = servicesInfoDao.save(info);
		long orderId = System.nanoTime();
		TradeRecord payment = new TradeRecord();
		payment.setUserId(user.getId());
		payment.setTradeType(0);
		payment.setDirection(0);
		payment.setTradeStatus(1);
		payment.setCommonParam(orderId);
		payment.setPayType(payType);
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

	private List<TradeRecord> cashBacks(long userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("EQ_userId", userId);
		params.put("EQ_tradeType", 40);
		return tradeRecordCmnService.find(params);
	}

	@Test
	public void cashBackOnceCappedAt139() {
		OrderServices order = paidOrder(1, 120.0, 30.0);
		int smsBefore = smsServer.sent().size();
		cashBackService.returnCashOfFirst(order);

		List<TradeRecord> records = cashBacks(order.getUserId());
		assertEquals(1, records.size());
		assertEquals(139.0, records.get(0).getCashAmount(), 0.001);
		assertEquals("【返现】家政4小时", records.get(0).getDetail());
		assertEquals(139.0, userMoneyService.getUserMoneyByUserId(order.getUserId()).getGivenCash(), 0.001);
		Map<String, String> sms = smsServer.sent().get(smsServer.sent().size() - 1);
		assertEquals(smsBefore + 1, smsServer.sent().size());
		assertEquals(hkUserService.getEntity(order.getUserId()).getPhone(), sms.get("phone"));
		assertTrue(sms.get("text").contains("139.0元已返到您账户"));

		cashBackService.returnCashOfFirst(order);
		assertEquals(1, cashBacks(order.getUserId()).size());
		assertEquals(139.0, userMoneyService.getUserMoneyByUserId(order.getUserId()).getGivenCash(), 0.001);
	}

	@Test
	public void onlyFinishedOnlinePaidOrdersAfterStartDate() {
		OrderServices unfinished = paidOrder(1, 50.0, 20.0);
		unfinished.setStatus(40);
		cashBackService.returnCashOfFirst(unfinished);
		OrderServices offline = paidOrder(101, 50.0, 20.0);
		cashBackService.returnCashOfFirst(offline);
		OrderServices early = paidOrder(1, 50.0, 20.0);
		early.setCreateTime(new Date(115, 4, 8));
		cashBackService.returnCashOfFirst(early);
		for (OrderServices order : new OrderServices[] { unfinished, offline, early }) {
			assertTrue(cashBacks(order.getUserId()).isEmpty());
			assertNull(userMoneyService.getUserMoneyByUserId(order.getUserId()));
		}

		OrderServices small = paidOrder(100, 50.0, 20.0);
		small.setCreateTime(new Date(115, 4, 9));
		cashBackService.returnCashOfFirst(small);
		assertEquals(70.0, cashBacks(small.getUserId()).get(0).getCashAmount(), 0.001);
	}
}
