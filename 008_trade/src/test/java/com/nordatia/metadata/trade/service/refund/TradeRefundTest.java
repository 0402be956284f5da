/*
 * Exercises TradeRefundRecordService and TradeRefundHandler inside the Spring context loaded from
 * applicationContext-metadata.xml, on trade records saved by the test itself. One test refunds a
 * payType 20 payment to the balance. It checks the status gate (0 refused, 2 run, 4 finished and
 * then refused again), how the money is split, and the two log entries, read both as a list and as
 * a page. The other test pays 300 on credit through CreditPayService, then checks that refunding
 * it closes the credit trade and its repay logs with status 3 and frees the used credit, without
 * adding money to the balance.
 */
package com.nordatia.metadata.trade.service.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.credit.entity.CreditRepayLog;
import com.nordatia.metadata.credit.entity.CreditTrade;
import com.nordatia.metadata.credit.service.CreditAccountCmnService;
import com.nordatia.metadata.credit.service.CreditRepayLogCmnService;
import com.nordatia.metadata.credit.service.CreditTradeCmnService;
import com.nordatia.metadata.trade.entity.TradeRefundLog;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.TradeRefundHandler;
import com.nordatia.metadata.trade.service.credit.CreditPayService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Refunds (create a refund record, run it through the handler PaymentManager picks, check it, list its logs). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class TradeRefundTest {

	@Autowired
	private TradeRefundHandler tradeRefundHandler;
	@Autowired
	private TradeRefundRecordService tradeRefundRecordService;
	@Autowired
	private TradeRefundLogService tradeRefundLogService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;
	@Autowired
	private CreditPayService creditPayService;
	@Autowired
	private CreditAccountCmnService creditAccountCmnService;
	@Autowired
	private CreditTradeCmnService creditTradeCmnService;
	@Autowired
	private CreditRepayLogCmnService creditRepayLogCmnService;

	/**
	 * Saves a trade for the user. Direction 0 gives an incoming trade of type 0, and any other
	 * direction gives an outgoing trade of type 10. pay and money go to payAmount and moneyAmount,
	 * while the cash, prepay and back amounts start at 0.
	 */
	private TradeRecord trade(long userId, int direction, int payType, int status, double pay, double money) {
		TradeRecord trade = new TradeRecord();
		trade.setUserId(userId);
		trade.setCommonParam(userId);
		trade.setTradeType(direction == 0 ? 0 : 10);
		trade.setDirection(direction);
		trade.setTradeStatus(status);
		trade.setPayType(payType);
		trade.setPayAmount(pay);
		trade.setMoneyAmount(money);
		trade.setCashAmount(0D);
		trade.setPrepayAmount(0D);
		trade.setBackAmount(0D);
		trade.setDetail("refund " + userId);
		trade.setCreateTime(new Date());
		return tradeRecordCmnService.save(trade);
	}

	@Test
	public void refundToTheBalance() {
		// Using nanosecond time as the user id gives each run a user with no earlier balance or
		// logs, so the exact amounts asserted below hold.
		long userId = System.nanoTime();
		TradeRecord in = trade(userId, 0, 20, 1, 25.5, 10);
		TradeRecord out = trade(userId, 1, 20, 0, 25.5, 10);
		// The refund total is the in trade's payAmount plus its moneyAmount: 25.5 + 10 = 35.5. The
		// record starts at status 0 and comes out as type 0.
		TradeRefundRecord refund = tradeRefundRecordService.createRefund(in, out, "用户" + userId, 1);
		assertEquals(0, refund.getStatus().intValue());
		assertEquals(0, refund.getType().intValue());
		assertEquals(35.5, refund.getTotalAmount(), 0);
		// A record still in status 0 is refused; the handler only acts once the record is set to 2
		// and saved.
		assertFalse(tradeRefundHandler.refund(refund));

		refund.setStatus(2);
		tradeRefundRecordService.save(refund);
		assertTrue(tradeRefundHandler.refund(refund));

		TradeRefundRecord done = tradeRefundRecordService.getRefundRecord(refund.getId());
		assertEquals(4, done.getStatus().intValue());
		// All 35.5 went to the balance: moneyAmount holds the whole total and payAmount holds 0.
		// The out trade is rewritten to payType 0 and closed with status 1.
		assertEquals(35.5, done.getMoneyAmount(), 0);
		assertEquals(0, done.getPayAmount(), 0);
		TradeRecord paidOut = tradeRecordCmnService.getTradeRecord(out.getId());
		assertEquals(0, paidOut.getPayType().intValue());
		assertEquals(1, paidOut.getTradeStatus().intValue());
		assertEquals(35.5, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);

		List<TradeRefundLog> logs = tradeRefundLogService.findList(refund.getId(), userId);
		assertEquals(2, logs.size());
		// The first note is built from the reason passed to createRefund, and the second records
		// the finished refund with status 4.
		assertEquals("用户" + userId + "发起退款", logs.get(0).getNote());
		assertEquals("退回账户余额成功", logs.get(1).getNote());
		assertEquals(4, logs.get(1).getStatus().intValue());
		Map<String, Object> search = new HashMap<String, Object>();
		// EQ_refundId filters the paged query by refund id, and its total must match the two
		// entries the list returned.
		search.put("EQ_refundId", refund.getId());
		assertEquals(2, tradeRefundLogService.findPage(search, new PageRequest(0, 10)).getTotalElements());

		// a refund already done is not run again, and the default handler confirms nothing later
		assertFalse(tradeRefundHandler.refund(done));
		tradeRefundHandler.process(done);
		assertEquals(35.5, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
	}

	@Test
	public void refundOfACreditPaymentGivesTheCreditBack() {
		long userId = System.nanoTime();
		// A money row and a credit account of 1000 are created for the fresh user before anything
		// is paid.
		userMoneyService.createUserMoney(userId);
		creditAccountCmnService.createCreditAccount(userId, 1000, "id" + userId, "test");
		TradeRecord in = trade(userId, 0, 0, 0, 300, 0);
		// payParam "3" travels with the trade into confirmPay; afterwards 300 of the 1000 credit
		// is used.
		in.setPayParam("3");
		assertTrue(creditPayService.confirmPay(in));
		assertEquals(300, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);

		TradeRecord out = trade(userId, 1, 40, 0, 300, 0);
		// This in trade has payType 0 and was paid on credit, and createRefund makes it type 1,
		// unlike the type 0 of the balance refund.
		TradeRefundRecord refund = tradeRefundRecordService.createRefund(in, out, "客服", 0);
		assertEquals(1, refund.getType().intValue());
		// The status is set to 2 on the in-memory record only, and refund() is handed that object.
		refund.setStatus(2);
		assertTrue(tradeRefundHandler.refund(refund));

		assertEquals(4, tradeRefundRecordService.getRefundRecord(refund.getId()).getStatus().intValue());
		CreditTrade creditTrade = creditTradeCmnService.getCreditTradeByTradeId(in.getId());
		// Status 3 on the credit trade and on each repay log, used credit back to 0, and a balance
		// of 0 together show that the refund returned credit rather than money.
		assertEquals(3, creditTrade.getStatus().intValue());
		for (CreditRepayLog log : creditRepayLogCmnService.getRepayLogByCreditTradeId(creditTrade.getId())) {
			assertEquals(3, log.getStatus().intValue());
		}
		assertEquals(0, creditAccountCmnService.getCreditAccountByUserId(userId).getUsedAmount(), 0);
		assertEquals(0, userMoneyService.getUserMoneyByUserId(userId).getUsableMoney(), 0);
	}
}
