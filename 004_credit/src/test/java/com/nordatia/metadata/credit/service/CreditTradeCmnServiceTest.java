/*
 * Spring integration tests for CreditTradeCmnService. Each creates a credit account, feeds in a
 * TradeRecord whose payParam holds the period count, and checks the trade, its bills and the
 * account's used amount. The cases are a normal three-period purchase, refusal when credit is
 * short or no account exists, and revision after a refund once one bill is paid.
 */
package com.nordatia.metadata.credit.service;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.credit.entity.CreditAccount;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CreditTradeCmnServiceTest {

	@Autowired
	private CreditTradeCmnService creditTradeCmnService;

	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;

	@Autowired
	private CreditAccountCmnService creditAccountCmnService;

	/**
	 * Builds an unsaved TradeRecord with a nanoTime id; the period count travels as a string in
	 * payParam.
	 */
	private TradeRecord tradeRecord(long userId, double payAmount, String periods) {
		TradeRecord tradeRecord = new TradeRecord();
		tradeRecord.setId(System.nanoTime());
		tradeRecord.setUserId(userId);
		tradeRecord.setPayAmount(payAmount);
		tradeRecord.setPayParam(periods);
		tradeRecord.setDetail("保洁");
		return tradeRecord;
	}

	@Test
	public void buysOnCreditInInstalments() {
		long userId = System.nanoTime();
		CreditAccount account = creditAccountCmnService.createCreditAccount(userId, 5000, "id", "r");
		TradeRecord tradeRecord = tradeRecord(userId, 1000, "3");
		CreditTrade trade = creditTradeCmnService.createCreditTrade(tradeRecord);

		assertEquals(trade.getId(), creditTradeCmnService.getCreditTradeByTradeId(tradeRecord.getId()).getId());
		assertEquals("保洁，总授信金额:1000.00元，分3期", trade.getDetail());
		assertEquals(Integer.valueOf(3), trade.getPeriod());
		assertEquals(1, creditTradeCmnService.getProcessingCreditTrades(userId).size());
		List<CreditRepayLog> logs = creditRepayLogCmnService.getRepayLogByCreditTradeId(trade.getId());
		assertEquals(3, logs.size());
		// 1000 over 3 periods gives 333 each with 1 left over, and the expected amounts put that
		// remainder on the first bill: 334, 333, 333.
		double[] amounts = { 334, 333, 333 };
		for (int i = 0; i < 3; i++) {
			CreditRepayLog log = creditRepayLogCmnService.getRepayLogByCreditTradeIdAndPeriodNo(trade.getId(), i + 1);
			assertEquals(amounts[i], log.getAmount(), 0);
			// Only period 1 starts at stage 0 and the later periods at 1; every bill starts unpaid
			// with no due date.
			assertEquals(Integer.valueOf(i == 0 ? 0 : 1), log.getStage());
			assertEquals(Integer.valueOf(0), log.getStatus());
			assertNull(log.getExpireDate());
		}
		// The whole 1000 is taken from the account as soon as the trade is created, not bill by
		// bill.
		assertEquals(1000.0, creditAccountCmnService.getCreditAccount(account.getId()).getUsedAmount(), 0);
	}

	@Test
	public void savesNothingWithTooLittleCreditOrNoAccount() {
		long userId = System.nanoTime();
		creditAccountCmnService.createCreditAccount(userId, 999.99, "id", "r");
		TradeRecord tradeRecord = tradeRecord(userId, 1000, "3");
		// 999.99 of credit cannot cover 1000, so no trade is saved, no lookup by record id finds
		// one, and the used amount stays 0.
		assertNull(creditTradeCmnService.createCreditTrade(tradeRecord));
		assertNull(creditTradeCmnService.getCreditTradeByTradeId(tradeRecord.getId()));
		assertTrue(creditTradeCmnService.getAllCreditTrades(userId).isEmpty());
		assertEquals(0.0, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);
		// A user without an account also gets null, even for an amount of 1.
		assertNull(creditTradeCmnService.createCreditTrade(tradeRecord(userId + 1, 1, "1")));
	}

	@Test
	public void revisesOnRefundGivingBackOnlyWhatIsStillOwed() {
		long userId = System.nanoTime();
		CreditAccount account = creditAccountCmnService.createCreditAccount(userId, 5000, "id", "r");
		TradeRecord tradeRecord = tradeRecord(userId, 1000, "3");
		CreditTrade trade = creditTradeCmnService.createCreditTrade(tradeRecord);

		// the first bill is repaid as the trade part's repayment does it
		CreditRepayLog first = creditRepayLogCmnService.getRepayLogByCreditTradeIdAndPeriodNo(trade.getId(), 1);
		// Marks period 1 as paid in the test itself: the bill gets 334 repaid and status 1, the
		// trade's repaidAmount becomes 334, and a negative use lowers the account's used amount
		// from 1000 to 666.
		first.setRepaidAmount(334.0);
		first.setStatus(1);
		creditRepayLogCmnService.save(first);
		trade.setRepaidAmount(334.0);
		creditTradeCmnService.save(trade);
		creditAccountCmnService.useCreditAccount(account.getId(), -334);

		// After revision the trade has status 3 and the paid bill keeps status 1. Periods 2 and 3
		// become status 3, and the unpaid 333 + 333 goes back to the account, leaving 0 used.
		creditTradeCmnService.reviseCredit(tradeRecord);
		assertEquals(Integer.valueOf(3), creditTradeCmnService.getCreditTrade(trade.getId()).getStatus());
		for (CreditRepayLog log : creditRepayLogCmnService.getRepayLogByCreditTradeId(trade.getId())) {
			assertEquals(Integer.valueOf(log.getPeriodNo() == 1 ? 1 : 3), log.getStatus());
		}
		assertEquals(0.0, creditAccountCmnService.getCreditAccount(account.getId()).getUsedAmount(), 0);
	}
}
