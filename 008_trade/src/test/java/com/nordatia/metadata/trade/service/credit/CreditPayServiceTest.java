/*
 * Integration tests for credit pay and repayment. payOnCredit opens a money account and a credit
 * account, pays an order of 300 on credit in three periods and returns the repay logs of the
 * resulting credit trade. Repay trades built over those logs by buildTradeReocrdToRepay are then
 * settled in one of three ways: from the balance through repayUseUserMoney, by the callback's
 * accountRepayMentHandler, or by doAfterSuccess as a paid repay trade. Each test uses a nanoTime
 * user id and checks the logs, the credit trade and the account's used amount afterwards.
 */
package com.nordatia.metadata.trade.service.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;
import com.nordatia.metadata.credit.service.CreditAccountCmnService;
import com.nordatia.metadata.credit.service.CreditRepayLogCmnService;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.callback.AccountCreditPayCallback;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Credit pay, a repay trade over several bills, repaying from the balance and the repay callback. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CreditPayServiceTest {

	@Autowired
	private CreditPayService creditPayService;
	@Autowired
	private AccountCreditPayCallback accountCreditPayCallback;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;
	@Autowired
	private CreditAccountCmnService creditAccountCmnService;
	@Autowired
	private CreditTradeCmnService creditTradeCmnService;
	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;

	/** An order of 300 paid on credit in 3 periods: bills of 100 each. */
	private List<CreditRepayLog> payOnCredit(long userId) {
		userMoneyService.createUserMoney(userId);
		creditAccountCmnService.createCreditAccount(userId, 1000, "id" + userId, "test");
		TradeRecord order = new TradeRecord();
		order.setUserId(userId);
		order.setTradeType(0);
		order.setTradeStatus(0);
		order.setDirection(0);
		order.setPayAmount(300D);
		order.setBackAmount(0D);
		// payParam carries the period count, so 300 splits into three bills.
		order.setPayParam("3");
		order.setDetail("X");
		order.setCreateTime(new Date());
		tradeRecordCmnService.save(order);
		// After confirmPay the trade must have pay type 40 and an empty outTradeNo, and the whole
		// 300 counts as used credit.
		assertTrue(creditPayService.confirmPay(order));
		TradeRecord paid = tradeRecordCmnService.getTradeRecord(order.getId());
		assertEquals(40, paid.getPayType().intValue());
		assertEquals("", paid.getOutTradeNo());
		assertEquals(300, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);
		// The logs are found through the credit trade linked to the order trade's id.
		return creditRepayLogCmnService.getRepayLogByCreditTradeId(creditTradeCmnService.getCreditTradeByTradeId(order.getId()).getId());
	}

	@Test
	public void repayTradeOverSeveralBills() {
		long userId = System.nanoTime();
		List<CreditRepayLog> logs = payOnCredit(userId);
		assertEquals(3, logs.size());
		TradeRecord repay = creditPayService.buildTradeReocrdToRepay(logs);
		assertEquals("【授信还款】X，总授信金额:300.00元，分3期【第1~3期】【合并还款】", repay.getDetail());
		// With several logs, their ids are joined with & into commonParamStr and commonParam stays
		// null. The repay trade has type 50 and a pay amount of 0 when built.
		assertEquals(logs.get(0).getId() + "&" + logs.get(1).getId() + "&" + logs.get(2).getId(), repay.getCommonParamStr());
		assertNull(repay.getCommonParam());
		assertEquals(50, repay.getTradeType().intValue());
		assertEquals(0, repay.getPayAmount(), 0);
		// the same bills give the same open trade back
		assertEquals(repay.getId(), creditPayService.buildTradeReocrdToRepay(logs).getId());
		// With a single log, its id goes into commonParam instead.
		assertEquals(Long.valueOf(logs.get(0).getId()), creditPayService.buildTradeReocrdToRepay(logs.subList(0, 1)).getCommonParam());
		// An empty list builds no trade.
		assertNull(creditPayService.buildTradeReocrdToRepay(logs.subList(0, 0)));

		// Three bills of 100 give 300 to repay.
		assertEquals(300, creditPayService.countTotalNeedRepayAmount(creditPayService.getCreditRepayLogList(repay)), 0);
		TradeRecord merged = creditPayService.multiCreditRepayMentByIds(Arrays.asList(logs.get(0).getId(), logs.get(1).getId()), userId);
		// Two bills of 100 give 200.
		assertEquals(200, merged.getPayAmount(), 0);
		// Logs of another user give no trade.
		assertNull(creditPayService.multiCreditRepayMent(logs, userId + 1));
	}

	@Test
	public void repayFromTheBalance() {
		long userId = System.nanoTime();
		List<CreditRepayLog> logs = payOnCredit(userId);
		TradeRecord repay = creditPayService.buildTradeReocrdToRepay(logs);
		UserMoney money = userMoneyService.getUserMoneyByUserId(userId);
		// The balance is still 0, so repaying 300 fails.
		assertFalse(creditPayService.repayUseUserMoney(logs, repay, money, 300D, false));

		// 350 added, so 50 must remain after repaying 300.
		userMoneyService.addAmount(money, 350D, 0D);
		assertTrue(creditPayService.repayUseUserMoney(logs, repay, money, 300D, false));
		assertEquals(50, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
		TradeRecord done = tradeRecordCmnService.getTradeRecord(repay.getId());
		assertEquals(1, done.getTradeStatus().intValue());
		// A trade repaid from the balance has pay type 0 and a money amount of the full 300.
		assertEquals(0, done.getPayType().intValue());
		assertEquals(300, done.getMoneyAmount(), 0);
		for (CreditRepayLog log : creditRepayLogCmnService.getRepayLogByCreditTradeId(logs.get(0).getCreditTradeId())) {
			assertEquals(1, log.getStatus().intValue());
			// Every log of the credit trade must be at status 1 and stage 3.
			assertEquals(3, log.getStage().intValue());
		}
		CreditTrade creditTrade = creditTradeCmnService.getCreditTrade(logs.get(0).getCreditTradeId());
		assertEquals(300, creditTrade.getRepaidAmount(), 0);
		assertEquals(1, creditTrade.getStatus().intValue());
		// With all 300 repaid, the credit trade is at status 1 and used credit returns to 0.
		assertEquals(0, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);
	}

	/** A balance of 150 repays the first bill of 100 in full and 50 of the second; both are taken from it. */
	@Test
	public void accountRepaymentTakesTheRepaidAmountsFromTheBalance() {
		long userId = System.nanoTime();
		List<CreditRepayLog> logs = payOnCredit(userId);
		UserMoney money = userMoneyService.getUserMoneyByUserId(userId);
		userMoneyService.addAmount(money, 150D, 0D);
		accountCreditPayCallback.accountRepayMentHandler(creditPayService.buildTradeReocrdToRepay(logs.subList(0, 2)), money);

		// The balance of 150 is used up: the first log is at status 1 and the second has 50
		// repaid.
		assertEquals(0, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
		assertEquals(1, creditRepayLogCmnService.getCreditRepayLog(logs.get(0).getId()).getStatus().intValue());
		assertEquals(50, creditRepayLogCmnService.getCreditRepayLog(logs.get(1).getId()).getRepaidAmount(), 0);
	}

	@Test
	public void paidRepayTradeRechargesThenRepays() {
		long userId = System.nanoTime();
		List<CreditRepayLog> logs = payOnCredit(userId);
		TradeRecord repay = creditPayService.buildTradeReocrdToRepay(logs.subList(0, 1));
		// Pay and back amounts of 100, one bill, are set as a paid notify would leave them. The
		// callback adds the 100 to the balance and then repays it, so the balance ends at 0.
		repay.setPayAmount(100D);
		repay.setBackAmount(100D);
		assertTrue(accountCreditPayCallback.doAfterSuccess(repay, new HashMap<String, String>()));

		assertEquals(0, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
		assertEquals(1, tradeRecordCmnService.getTradeRecord(repay.getId()).getTradeStatus().intValue());
		assertEquals(1, creditRepayLogCmnService.getCreditRepayLog(logs.get(0).getId()).getStatus().intValue());
		// The second bill is untouched, at status 0 and stage 0.
		assertEquals(0, creditRepayLogCmnService.getCreditRepayLog(logs.get(1).getId()).getStatus().intValue());
		assertEquals(0, creditRepayLogCmnService.getCreditRepayLog(logs.get(1).getId()).getStage().intValue());
		// Used credit falls from 300 by the one bill of 100, to 200.
		assertEquals(200, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);
		// a repeated notify for the same trade is refused
		assertFalse(accountCreditPayCallback.doAfterSuccess(tradeRecordCmnService.getTradeRecord(repay.getId()),
				new HashMap<String, String>()));
	}
}
