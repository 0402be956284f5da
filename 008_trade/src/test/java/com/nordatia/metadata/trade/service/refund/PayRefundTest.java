/*
 * Drives full refunds of paid recharges through TradeRefundHandler for WEIXIN_QR and
 * WEIXIN_XINGYE, with WeixinPayStub and SwiftPassStub answering as the gateways. Each round first
 * pays a 12.5 recharge by notify. It then approves a refund and calls refund() and process() in
 * turn, checking the out trade, the refund record's status and its log notes after each step. A
 * second full refund of the same payment is then sent, and the test checks where that money ends
 * up.
 */
package com.nordatia.metadata.trade.service.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradeRefundLog;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;
import com.nordatia.metadata.trade.service.TradeRefundHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.pay.SwiftPassStub;
import stubs.pay.WeixinPayStub;

/**
 * Refunds of WeChat payments through the WeChat Pay stand-in (refund, then refund query) and of
 * XingYe payments through the SwiftPass stand-in, finished once the bank has paid them back; the
 * gateway refuses refunding more than was paid,
 * and such a refund goes to the balance.
 */
public class PayRefundTest extends PayGatewayTestSupport {

	@Autowired
	private TradeRefundHandler tradeRefundHandler;
	@Autowired
	private TradeRefundRecordService tradeRefundRecordService;
	@Autowired
	private TradeRefundLogService tradeRefundLogService;
	@Autowired
	private WeixinPayStub weixinPayStub;
	@Autowired
	private SwiftPassStub swiftPassStub;

	/** A recharge of 12.5 paid by the method, its notify settled. */
	private TradeRecord paid(PayMethod method) {
		TradeRecord record = recharge();
		start(record, method);
		String outTradeNo = payment(record, method).getOutTradeNo();
		// The XingYe notice comes from SwiftPassStub, whose paid() takes no amount; the WeChat
		// notice carries 1250 fen, the 12.5 of the recharge.
		String notice = method == PayMethod.WEIXIN_XINGYE ? swiftPassStub.paid(outTradeNo, "20261217123000")
				: weixinPayStub.paid(outTradeNo, 1250, "20261217123000");
		assertTrue(notify(method, xml(notice)));
		// The record is read back after the notify so the caller gets it as settled, not the copy
		// that was passed to start().
		return tradeRecordCmnService.getTradeRecord(record.getId());
	}

	/** An approved (status 2) refund of all 12.5 paid to the method. */
	private TradeRefundRecord refund(TradeRecord in, PayMethod method) {
		// The out trade is the refund leg: direction 1, trade type 20, status 0 (open), the
		// payer's pay type, and the whole 12.5 as payAmount with no balance, cash or prepay part.
		TradeRecord out = new TradeRecord();
		out.setUserId(in.getUserId());
		out.setTradeType(20);
		out.setTradeStatus(0);
		out.setDirection(1);
		out.setDisplay(0);
		out.setPayType(method.getPayType());
		out.setPayAmount(12.5);
		out.setMoneyAmount(0d);
		out.setCashAmount(0d);
		out.setPrepayAmount(0d);
		out.setDetail("充值退款");
		out.setCreateTime(new Date());
		TradeRefundRecord refund = tradeRefundRecordService.createRefund(in, tradeRecordCmnService.save(out), "用户申请", 0);
		// createRefund returns a record in status 0, which refund() refuses (TradeRefundTest shows
		// this), so it is set to 2 and saved before the handler sees it.
		refund.setStatus(2);
		tradeRefundRecordService.save(refund);
		return refund;
	}

	private List<String> notes(TradeRefundRecord refund) {
		List<String> notes = new ArrayList<String>();
		// Logs are found by refund id and user id together, so both must match the record.
		for (TradeRefundLog log : tradeRefundLogService.findList(refund.getId(), refund.getUserId())) {
			notes.add(log.getNote());
		}
		return notes;
	}

	@Test
	public void refunds() {
		for (PayMethod method : new PayMethod[] { PayMethod.WEIXIN_QR, PayMethod.WEIXIN_XINGYE }) {
			TradeRecord in = paid(method);
			TradeRefundRecord refund = refund(in, method);
			// refund() only submits the refund: the out trade stays at status 0, gets a numeric
			// refund number as inTradeNo, and the record moves to status 3.
			assertTrue(tradeRefundHandler.refund(refund));
			TradeRecord out = tradeRecordCmnService.getTradeRecord(refund.getOutTradeId());
			assertEquals(0, out.getTradeStatus().intValue());
			assertTrue(out.getInTradeNo(), out.getInTradeNo().matches("\\d+"));
			assertEquals(3, tradeRefundRecordService.getRefundRecord(refund.getId()).getStatus().intValue());

			if (method == PayMethod.WEIXIN_XINGYE) {
				// the bank has not paid the refund back yet: nothing is finished
				tradeRefundHandler.process(tradeRefundRecordService.getRefundRecord(refund.getId()));
				assertEquals(0, tradeRecordCmnService.getTradeRecord(refund.getOutTradeId()).getTradeStatus().intValue());
				assertEquals(3, tradeRefundRecordService.getRefundRecord(refund.getId()).getStatus().intValue());
				// Marks the refund with this inTradeNo as paid back on the stub, which the next
				// process() call finds.
				swiftPassStub.refunded(out.getInTradeNo(), "20261218100000");
			}
			// For WEIXIN_QR this is the only process() call, and it finishes the refund straight
			// away.
			tradeRefundHandler.process(tradeRefundRecordService.getRefundRecord(refund.getId()));
			out = tradeRecordCmnService.getTradeRecord(refund.getOutTradeId());
			assertEquals(method.name(), 1, out.getTradeStatus().intValue());
			assertEquals(12.5, out.getBackAmount(), 0);
			assertEquals(4, tradeRefundRecordService.getRefundRecord(refund.getId()).getStatus().intValue());
			assertTrue(notes(refund).containsAll(Arrays.asList("退款已受理,银行转款中", "退款到第三方账户成功")));
			// The balance still holds the 12.5 that the recharge credited, because a refund to the
			// third-party account leaves it untouched.
			assertEquals(12.5, userMoneyService.getUserMoneyByUserId(in.getUserId()).getUsableMoney(), 0);

			// all 12.5 is refunded already: the gateway refuses, and the refund goes to the balance
			TradeRefundRecord again = refund(in, method);
			// refund() still returns true, because the refused refund is switched to refundType 1
			// and finished at status 4 at once, with the out trade's payType set to 0.
			assertTrue(tradeRefundHandler.refund(again));
			again = tradeRefundRecordService.getRefundRecord(again.getId());
			assertEquals(1, again.getRefundType().intValue());
			assertEquals(4, again.getStatus().intValue());
			assertEquals(0, tradeRecordCmnService.getTradeRecord(again.getOutTradeId()).getPayType().intValue());
			// 12.5 from the recharge plus 12.5 from this refund gives 25.
			assertEquals(25, userMoneyService.getUserMoneyByUserId(in.getUserId()).getUsableMoney(), 0);
		}
	}
}
