/*
 * Spring integration tests for CreditRepayLogCmnService that save hand-built bills through a
 * helper, then check the overdue sum and the lookups by user, trade, period, status and due date.
 * Fresh nanoTime values serve as user and trade ids, so the queries scoped to those ids see only
 * this test's bills.
 */
package com.nordatia.metadata.credit.service;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.credit.entity.CreditRepayLog;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CreditRepayLogCmnServiceTest {

	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;

	/**
	 * Saves a bill with the given fields and returns the same instance. Later assertions read its
	 * id, so save must fill the id into this object.
	 */
	private CreditRepayLog log(long userId, long tradeId, int periodNo, double amount, double repaid, int status,
			int stage, Date expireDate) {
		CreditRepayLog log = new CreditRepayLog();
		log.setUserId(userId);
		log.setCreditTradeId(tradeId);
		log.setPeriodNo(periodNo);
		log.setAmount(amount);
		log.setRepaidAmount(repaid);
		log.setStatus(status);
		log.setStage(stage);
		log.setExpireDate(expireDate);
		creditRepayLogCmnService.save(log);
		return log;
	}

	@Test
	public void sumsOverdueBills() {
		long userId = System.nanoTime();
		// With no bills, the map form returns null while the numeric form returns 0.0.
		assertNull(creditRepayLogCmnService.calculateOverDueAmount(userId));
		assertEquals(0.0, creditRepayLogCmnService.calculateOverDueAmountNum(userId), 0);

		long tradeId = System.nanoTime();
		CreditRepayLog a = log(userId, tradeId, 1, 100, 30, 0, 2, null);
		CreditRepayLog b = log(userId, tradeId, 2, 50, 0, 0, 2, null);
		log(userId, tradeId, 3, 70, 0, 0, 1, null);
		// Only the two stage-2 bills count: (100 − 30) + (50 − 0) = 120. The stage-1 bill of 70 is
		// left out.
		HashMap<String, Object> result = creditRepayLogCmnService.calculateOverDueAmount(userId);
		assertEquals(120.0, (Double) result.get("overDueAmount"), 0);
		// The counted bills' ids are joined in save order as "[a,b]", with no spaces.
		assertEquals("[" + a.getId() + "," + b.getId() + "]", result.get("repayLogIds"));
		assertEquals(120.0, creditRepayLogCmnService.calculateOverDueAmountNum(userId), 0);
	}

	@Test
	public void findsBillsByKeysAndDueDates() {
		long userId = System.nanoTime();
		long tradeId = System.nanoTime();
		Date today = DateUtils.getToday();
		CreditRepayLog due = log(userId, tradeId, 1, 10, 0, 0, 0, DateUtils.addDays(today, -1));
		CreditRepayLog later = log(userId, tradeId, 2, 10, 0, 0, 1, DateUtils.addDays(today, 20));

		assertEquals(later.getId(), creditRepayLogCmnService.getCreditRepayLog(userId, tradeId, 2).getId());
		assertEquals(2, creditRepayLogCmnService.getRepayLogByUserIdAndCreditTradeId(userId, tradeId).size());
		assertEquals(2, creditRepayLogCmnService.getRepayLogByUserIdAndStatus(userId, 0).size());
		assertEquals(1, creditRepayLogCmnService.getRepayLogByUserIdAndStatusAndExpireDate(userId, 0, due.getExpireDate()).size());

		boolean found = false;
		// The query is not limited to this user, so the loop only checks three things: every
		// result is due before today, yesterday's bill is among them, and the bill due in 20 days
		// is not.
		for (CreditRepayLog log : creditRepayLogCmnService.getCreditRepayLogsByStatusAndExpireDate(0, today)) {
			assertTrue(log.getExpireDate().before(today));
			found |= log.getId().equals(due.getId());
			assertFalse(log.getId().equals(later.getId()));
		}
		assertTrue(found);

		found = false;
		// The lower bound equals the later bill's due date, so the range must include its start
		// for the bill to be found.
		for (CreditRepayLog log : creditRepayLogCmnService.getCreditRepayLogsByStageStatusAndExpireDateZone(1, 0,
				DateUtils.addDays(today, 20), DateUtils.addDays(today, 21))) {
			found |= log.getId().equals(later.getId());
		}
		assertTrue(found);
	}
}
