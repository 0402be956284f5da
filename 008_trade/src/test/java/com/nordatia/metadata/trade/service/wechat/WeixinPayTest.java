/*
 * Pays 12.5 recharges by each WeChat method and settles them with notices made by WeixinPayStub,
 * or by SwiftPassStub for WEIXIN_XINGYE. The unified-order methods are checked on the redirect URL
 * that start() builds. The app method is checked on the payment that bulidAppTradePayment returns,
 * and XingYe on its token URL. settle() then sends a tampered notice that must be refused, sends
 * the real one, and checks the paid time and the numeric gateway number.
 */
package com.nordatia.metadata.trade.service.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import stubs.pay.SwiftPassStub;
import stubs.pay.WeixinPayStub;

/**
 * WeChat payments: QR, JSAPI, web and V3 place the order with the unified-order stand-in, the app
 * one on the payer's side; XingYe through the SwiftPass stand-in. The notify is the stand-in's,
 * signed with the merchant key, paid at 12:30 (a 24-hour time).
 */
public class WeixinPayTest extends PayGatewayTestSupport {

	/**
	 * The payment end time in the notice's yyyyMMddHHmmss form; settle() expects it back with
	 * dashes, a space and colons.
	 */
	private static final String TIME_END = "20261217123000";

	@Value("#{properties['weixin.pay.prefix']}")
	private String payPage;
	@Value("#{properties['weixin.xingye.payUrl']}")
	private String xingYePayPage;
	@Autowired
	private WeixinPayStub weixinPayStub;
	@Autowired
	private SwiftPassStub swiftPassStub;

	/** A notify whose amount was changed after signing is refused; the stand-in's own settles it. */
	private void settle(TradeRecord record, PayMethod method, String notice) throws Exception {
		// The tamper only works on a notice whose total_fee text is exactly 1250 inside CDATA. Any
		// other notice would be sent unchanged, and this assertFalse would fail.
		assertFalse(notify(method, xml(notice.replace("<total_fee><![CDATA[1250]]>", "<total_fee><![CDATA[1]]>"))));
		assertUnpaid(record, method);
		assertTrue(notify(method, xml(notice)));
		assertTrue(assertPaid(record, method, null, "2026-12-17 12:30:00").getInTradeNo().matches("\\d+"));
	}

	@Test
	public void unifiedOrder() throws Exception {
		for (PayMethod method : new PayMethod[] { PayMethod.WEIXIN_QR, PayMethod.WEIXIN, PayMethod.WEIXIN_WEB, PayMethod.WEIXIN_V3 }) {
			TradeRecord record = recharge();
			String url = start(record, method);
			TradePayment payment = payment(record, method);
			assertTrue(url, url.startsWith(payPage + "?showwxpaytitle=1&tradeLogId=" + record.getId()));
			// package must be prepay_id= followed by wx and digits.
			assertTrue(url, param(url, "package").matches("prepay_id=wx\\d+"));
			if (method == PayMethod.WEIXIN_QR || method == PayMethod.WEIXIN_WEB) {
				assertEquals(url, "weixin://wxpay/bizpayurl?pr=" + param(url, "package").substring(10), param(url, "codeUrl"));
			}
			settle(record, method, weixinPayStub.paid(payment.getOutTradeNo(), 1250, TIME_END));
		}
	}

	/** An amount summed in floating point (0.1 + 0.2) is paid as 30 fen, which settles it. */
	@Test
	public void amountSummedInFloatingPoint() throws Exception {
		TradeRecord record = recharge();
		// As a double, 0.1 + 0.2 is 0.30000000000000004, and it is saved before start() so the
		// order goes out with that amount.
		record.setPayAmount(0.1 + 0.2);
		tradeRecordCmnService.save(record);
		start(record, PayMethod.WEIXIN_QR);
		// A notice paying 30 fen is accepted, and the balance then reads exactly 0.3.
		assertTrue(notify(PayMethod.WEIXIN_QR, xml(weixinPayStub.paid(payment(record, PayMethod.WEIXIN_QR).getOutTradeNo(), 30, TIME_END))));
		assertEquals(1, tradeRecordCmnService.getTradeRecord(record.getId()).getTradeStatus().intValue());
		assertEquals(0.3, userMoneyService.getUserMoneyByUserId(record.getUserId()).getUsableMoney(), 0);
	}

	@Test
	public void app() throws Exception {
		TradeRecord record = recharge();
		// The app payment is built directly through the request handler from the wrapped record,
		// not through start(), yet it is stored like the others.
		TradePayment payment = paymentManager.getPayRequestHandler(PayMethod.WEIXIN_APP)
				.bulidAppTradePayment(wrapper(record, PayMethod.WEIXIN_APP));
		assertEquals(payment.getOutTradeNo(), payment(record, PayMethod.WEIXIN_APP).getOutTradeNo());
		settle(record, PayMethod.WEIXIN_APP, weixinPayStub.paid(payment.getOutTradeNo(), 1250, TIME_END));
	}

	@Test
	public void xingYe() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.WEIXIN_XINGYE);
		// Only the ? characters in the configured page are escaped, so other characters keep their
		// regex meaning. The token must be exactly 32 word characters.
		assertTrue(url, url.matches(xingYePayPage.replace("?", "\\?") + "\\?token_id=\\w{32}"));
		settle(record, PayMethod.WEIXIN_XINGYE, swiftPassStub.paid(payment(record, PayMethod.WEIXIN_XINGYE).getOutTradeNo(), TIME_END));
	}
}
