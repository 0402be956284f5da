/*
 * Checks three things. PaymentManager must hand out handlers for every pay method except five. A
 * saved TradePayment row must be found by each lookup the service offers and removed by delete.
 * PayMethod, HKONetPayUtils and WechatUtils must give fixed conversions.
 */
package com.nordatia.metadata.trade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.PaymentManager;
import com.nordatia.metadata.trade.utils.WechatUtils;

import java.util.Date;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Payment rows and the helpers; the context starts with PaymentManager and every handler it registers. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class TradePaymentTest {

	@Autowired
	private PaymentManager paymentManager;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Test
	public void paymentManagerRegistersEveryHandler() {
		// These five must have neither a request nor a response handler and every other value must
		// have both; method.name() names the method that fails.
		EnumSet<PayMethod> unregistered = EnumSet.of(PayMethod.NETPAY_CARD, PayMethod.BAIDU_PC, PayMethod.BAIDU_APP,
				PayMethod.ACCOUNT_CRDEIT, PayMethod.BANK_CBC_PC);
		for (PayMethod method : PayMethod.values()) {
			boolean registered = !unregistered.contains(method);
			assertEquals(method.name(), registered, paymentManager.getPayRequestHandler(method) != null);
			assertEquals(method.name(), registered, paymentManager.getPayResponseHandler(method) != null);
		}
	}

	@Test
	public void paymentRowsAreSavedAndLookedUp() {
		// nanoTime keeps the trade id and the "T"-prefixed out_trade_no unique per run, so each
		// lookup below can expect exactly this row.
		long tradeId = System.nanoTime();
		String outTradeNo = "T" + tradeId;
		TradePayment payment = new TradePayment();
		payment.setTradeId(tradeId);
		payment.setPayType(20);
		payment.setPayStatus(0);
		payment.setPayAmount(12.5);
		payment.setPayCreateTime(new Date());
		payment.setOutTradeNo(outTradeNo);
		tradePaymentCmnService.save(payment);

		assertEquals(payment.getId(), tradePaymentCmnService.getByPayTypeAndOutTradeNo(20, outTradeNo).getId());
		assertEquals(payment.getId(), tradePaymentCmnService.getTradePayment(tradeId, 20).getId());
		assertEquals(payment.getId(), tradePaymentCmnService.getByTradeIdAndOutTradeNo(tradeId, outTradeNo).getId());
		assertEquals(1, tradePaymentCmnService.findByTradeId(tradeId).size());
		// The list query is given the saved pay type 20, amount 12.5 and status 0, and matches the
		// single row.
		assertEquals(1, tradePaymentCmnService.getTradePaymentList(tradeId, 20, 12.5, 0).size());

		// Deletes the row as reloaded by id, after which the trade has no payments left.
		tradePaymentCmnService.delete(tradePaymentCmnService.getTradePayment(payment.getId()));
		assertTrue(tradePaymentCmnService.findByTradeId(tradeId).isEmpty());
	}

	@Test
	public void helpers() {
		assertSame(PayMethod.WEIXIN_QR, PayMethod.getPayMethod(31));
		assertNull(PayMethod.getPayMethod(99));
		assertNull(PayMethod.getPayMethod((Integer) null));
		// 12.34 becomes 1234 hundredths padded with zeros to 12 digits, and converts back.
		// Non-numeric text such as "12a" gives null.
		assertEquals("000000001234", HKONetPayUtils.calculateAmount(12.34));
		assertEquals(12.34, HKONetPayUtils.revertCalculateAmount("000000001234"), 0);
		assertNull(HKONetPayUtils.revertCalculateAmount("12a"));
		// WeChat amounts are in hundredths: "1250" gives 12.5.
		assertEquals(12.5, WechatUtils.calculateBackAmount("1250"), 0);
	}
}
