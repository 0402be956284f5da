/*
 * Runs TradeRecordCmnService through the Spring context. It creates an order trade that freezes
 * balance, looks it up by order, changes its display value and closes it to release the money. It
 * also pays online without balance and builds refund records that hand back a cancelled amount
 * part by part. assertMoney reads the four balances in the order usable, unusable, given cash,
 * prepay.
 */
package com.nordatia.metadata.trade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.trade.entity.TradeParam;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Trade records (create and freeze, close, look up, show and hide, refund trade records). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class TradeRecordCmnServiceTest {

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;

	/**
	 * Trade type 0 and direction 0, with the order id as the common parameter that the order
	 * lookups match.
	 */
	private TradeParam param(long userId, long orderId, boolean useBalance, double total) {
		TradeParam param = new TradeParam();
		param.setUserId(userId);
		param.setUseBalance(useBalance);
		param.setTotalPayAmount(total);
		param.setTradeType(0);
		param.setDirection(0);
		param.setCommonParam(orderId);
		param.setDetail("order " + orderId);
		return param;
	}

	private void assertMoney(long userId, double usable, double unusable, double given, double prepay) {
		UserMoney money = userMoneyService.getUserMoneyByUserId(userId);
		assertEquals(usable, money.getUsableMoney(), 0);
		assertEquals(unusable, money.getUnusableMoney(), 0);
		assertEquals(given, money.getGivenCash(), 0);
		assertEquals(prepay, money.getPrepayCash(), 0);
	}

	@Test
	public void createFreezeLookUpShowAndClose() {
		long userId = System.nanoTime();
		long orderId = userId + 1;
		// The state after closing shows these amounts land as usable money 40, given cash 30 and
		// prepay 50.
		userMoneyService.addAmount(userMoneyService.createUserMoney(userId), 40D, 30D, 50D);

		// The total of 100 takes all given cash 30, all prepay 50 and the remaining 20 from usable
		// money, leaving nothing to pay online. That 20 moves to unusable, so usable is 20 and
		// given cash and prepay drop to 0.
		TradeRecord record = tradeRecordCmnService.generateTradeAndFreezeMoney(param(userId, orderId, true, 100));
		assertEquals(30, record.getCashAmount(), 0);
		assertEquals(50, record.getPrepayAmount(), 0);
		assertEquals(20, record.getMoneyAmount(), 0);
		assertEquals(0, record.getPayAmount(), 0);
		assertEquals(0, record.getTradeStatus().intValue());
		assertMoney(userId, 20, 20, 0, 0);

		assertEquals(record.getId(), tradeRecordCmnService.getTradeRecordOfOrderIncome(orderId).getId());
		assertEquals(record.getId(), tradeRecordCmnService.getTradeRecordByOrderId(orderId).getId());
		assertEquals(record.getId(), tradeRecordCmnService.getTradeRecordByOrderId(orderId, 0).getId());
		// Trade type 40 does not match this type-0 record, so that lookup returns null.
		assertNull(tradeRecordCmnService.getTradeRecordByOrderId(orderId, 40));
		assertEquals(record.getId(), tradeRecordCmnService.getTradeRecordByOptions(userId, orderId, 0, 0).getId());

		// Display goes to 1 on hide, back to 0 on show and to 2 on delete. A hidden record drops
		// out of the display-0 listing.
		assertEquals(1, tradeRecordCmnService.hideTradeRecordById(record.getId()).getDisplay().intValue());
		assertEquals(0, tradeRecordCmnService.getTradeRecordByUserIdAndDisplay(userId, 0).size());
		assertEquals(0, tradeRecordCmnService.showUserTradeRecordById(record.getId()).getDisplay().intValue());
		assertEquals(1, tradeRecordCmnService.getTradeRecordByUserIdAndDisplay(userId, 0).size());
		assertEquals(2, tradeRecordCmnService.deleteUserTradeRecordById(record.getId()).getDisplay().intValue());

		// Closing sets trade status 2 and puts every frozen or spent amount back where it started.
		tradeRecordCmnService.closeTrade(tradeRecordCmnService.getTradeRecord(record.getId()));
		assertEquals(2, tradeRecordCmnService.getTradeRecord(record.getId()).getTradeStatus().intValue());
		assertMoney(userId, 40, 0, 30, 50);
	}

	@Test
	public void withoutBalanceTheWholeTotalIsPaidOnline() {
		long userId = System.nanoTime();
		userMoneyService.addAmount(userMoneyService.createUserMoney(userId), 40D, 0D, 0D);
		// With useBalance false, the whole 100 is left to pay online even though the user holds
		// 40.
		assertEquals(100, tradeRecordCmnService.generateTradeAndFreezeMoney(param(userId, userId, false, 100)).getPayAmount(), 0);
		// User userId + 1 gets no money row here, so even with useBalance true the whole 100 is
		// paid online.
		assertEquals(100, tradeRecordCmnService.generateTradeAndFreezeMoney(param(userId + 1, userId, true, 100)).getPayAmount(), 0);
		assertMoney(userId, 40, 0, 0, 0);
	}

	@Test
	public void refundTradeRecordsSplitPayThenMoneyThenPrepayThenCash() {
		long orderId = System.nanoTime();
		// The incoming payment splits 100 as pay 50, money 30, prepay 10 and cash 10, matching the
		// log's total.
		TradeRecord in = new TradeRecord();
		in.setUserId(orderId);
		in.setCommonParam(orderId);
		in.setPayAmount(50D);
		in.setMoneyAmount(30D);
		in.setPrepayAmount(10D);
		in.setCashAmount(10D);
		in.setPayType(20);
		in.setDetail("in");
		OrderPayLog log = new OrderPayLog();
		log.setTotalPayAmount(100D);
		log.setOrderType(0);
		log.setChildOrderId(orderId + 1);
		log.setCreateTime(new Date());
		log.setDetail("sub order");

		// Refunding 60 takes all 50 of pay, then 10 of money. The result is an outgoing (direction
		// 1), status-0 record of trade type 10 that keeps pay type 20 and prefixes the log's
		// detail.
		TradeRecord first = tradeRecordCmnService.genCancelTradeRecord(60, in, log, Collections.<TradeRecord> emptyList());
		assertEquals(1, first.getDirection().intValue());
		assertEquals(0, first.getTradeStatus().intValue());
		assertEquals(10, first.getTradeType().intValue());
		assertEquals(20, first.getPayType().intValue());
		assertEquals("【取消订单】sub order", first.getDetail());
		assertEquals(50, first.getPayAmount(), 0);
		assertEquals(10, first.getMoneyAmount(), 0);
		assertEquals(0, first.getPrepayAmount(), 0);
		assertEquals(0, first.getCashAmount(), 0);

		// a finished earlier refund counts against what is left
		first.setTradeStatus(1);
		// With 60 already returned, 40 remains: pay is used up, so money gives its last 20, then
		// prepay 10 and cash 10.
		TradeRecord second = tradeRecordCmnService.genCancelTradeRecord(40, in, log, Collections.singletonList(first));
		assertEquals(0, second.getPayAmount(), 0);
		assertEquals(20, second.getMoneyAmount(), 0);
		assertEquals(10, second.getPrepayAmount(), 0);
		assertEquals(10, second.getCashAmount(), 0);

		// 101 exceeds the 100 that can be refunded, so no record is built.
		assertNull(tradeRecordCmnService.genCancelTradeRecord(101, in, log, Collections.<TradeRecord> emptyList()));

		// an old-style refund record gives pay and money back together as balance
		TradeRecord all = tradeRecordCmnService.generateCancelTradeRecord(in, null, "cancel");
		// Pay type 0, with money 80 being pay 50 plus money 30.
		assertEquals(0, all.getPayType().intValue());
		assertEquals(0, all.getPayAmount(), 0);
		assertEquals(80, all.getMoneyAmount(), 0);
	}
}
