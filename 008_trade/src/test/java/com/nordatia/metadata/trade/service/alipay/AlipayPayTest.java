/*
 * Drives three Alipay pay methods through the shared gateway test support: each test makes a
 * recharge trade, gets its payment, then posts notifies back through notify(). Web and app
 * notifies come from notice(), which signs the sorted fields with the configured key. settle()
 * first sends a copy with a changed total_fee that must be refused and leave the trade unpaid,
 * then the genuine notice, which must mark it paid. The WAP test instead checks the request token
 * carried in the start URL and takes its notify from the injected AlipayWapStub.
 */
package com.nordatia.metadata.trade.service.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import stubs.pay.AlipayWapStub;

/** Alipay web, WAP (token from the gateway stand-in) and app payments, notified as Alipay signs them. */
public class AlipayPayTest extends PayGatewayTestSupport {

	@Value("#{properties['alipay.key']}")
	private String key;
	@Value("#{properties['alipay.wap.gateway']}")
	private String wapGateway;
	@Autowired
	private AlipayWapStub alipayWapStub;

	/** A web/app notify of the payment: MD5 over the sorted fields (sign and sign_type left out) and the key. */
	private Map<String, String> notice(TradePayment payment, String tradeNo) throws Exception {
		// A TreeMap keeps the keys sorted, so the signed text below lists the fields in ascending
		// key order, from extra_common_param to trade_status.
		Map<String, String> params = new TreeMap<String, String>();
		// nanoTime gives each call its own notify_id.
		params.put("notify_id", "n" + System.nanoTime());
		params.put("out_trade_no", payment.getOutTradeNo());
		params.put("trade_no", tradeNo);
		params.put("trade_status", "TRADE_SUCCESS");
		params.put("total_fee", "12.50");
		params.put("gmt_payment", "2026-12-17 12:30:00");
		// The trade id is sent back as extra_common_param, as the web start URL carries it.
		params.put("extra_common_param", payment.getTradeId() + "");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Joins the pairs as k=v with & between them and none in front; sign and sign_type are
			// added only after this loop, so they stay out of the signed text.
			text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		// The key is appended straight after the last pair, with no separator, before hashing.
		params.put("sign", md5(text + key));
		params.put("sign_type", "MD5");
		return params;
	}

	private void settle(TradeRecord record, PayMethod method, Map<String, String> notice, String tradeNo) throws Exception {
		// The copy keeps the genuine notice unchanged for the second call, while its 0.01
		// total_fee no longer matches the sign made over 12.50.
		Map<String, String> forged = new HashMap<String, String>(notice);
		forged.put("total_fee", "0.01");
		assertFalse(notify(method, form(forged)));
		assertUnpaid(record, method);
		assertTrue(notify(method, form(notice)));
		// The trade number and pay time expected on the paid payment are the ones sent in the
		// notice.
		assertPaid(record, method, tradeNo, "2026-12-17 12:30:00");
	}

	@Test
	public void web() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.ALIPAY_WEB);
		TradePayment payment = payment(record, PayMethod.ALIPAY_WEB);
		assertTrue(url.startsWith("https://mapi.alipay.com/gateway.do?"));
		assertEquals(payment.getOutTradeNo(), param(url, "out_trade_no"));
		assertEquals(record.getId() + "", param(url, "extra_common_param"));
		// A second start for the same record must reuse the payment's out_trade_no rather than
		// open a new one.
		assertEquals(payment.getOutTradeNo(), param(start(record, PayMethod.ALIPAY_WEB), "out_trade_no"));
		String tradeNo = "W" + System.nanoTime();
		settle(record, PayMethod.ALIPAY_WEB, notice(payment, tradeNo), tradeNo);
	}

	@Test
	public void wap() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.ALIPAY_WAP);
		TradePayment payment = payment(record, PayMethod.ALIPAY_WAP);
		assertTrue(url.startsWith(wapGateway));
		// req_data is URL-encoded in the link; decoded, it must hold only a request token made of
		// digits and starting with 2.
		String reqData = URLDecoder.decode(param(url, "req_data"), "UTF-8");
		assertTrue(reqData, reqData.matches("<auth_and_execute_req><request_token>2\\d+</request_token></auth_and_execute_req>"));

		Map<String, String> notice = alipayWapStub.paid(payment.getOutTradeNo(), "2026-12-17 12:30:00");
		Map<String, String> forged = new HashMap<String, String>(notice);
		// Only the amount inside notify_data changes, from 12.5 to 0.01, and the stub's sign is
		// left as it was.
		forged.put("notify_data", notice.get("notify_data").replace("<total_fee>12.5<", "<total_fee>0.01<"));
		assertFalse(notify(PayMethod.ALIPAY_WAP, form(forged)));
		assertUnpaid(record, PayMethod.ALIPAY_WAP);
		assertTrue(notify(PayMethod.ALIPAY_WAP, form(notice)));
		// null skips the trade number check because the stub issues that number; the returned
		// payment's in-trade number is checked by its prefix instead.
		assertTrue(assertPaid(record, PayMethod.ALIPAY_WAP, null, "2026-12-17 12:30:00").getInTradeNo().startsWith("2026"));
	}

	@Test
	public void app() throws Exception {
		TradeRecord record = recharge();
		// The app flow has no start URL: the ALIPAY_APP handler builds the payment straight from
		// the wrapped record.
		TradePayment payment = paymentManager.getPayRequestHandler(PayMethod.ALIPAY_APP)
				.bulidAppTradePayment(wrapper(record, PayMethod.ALIPAY_APP));
		// The built payment must carry pay type 22.
		assertEquals(22, payment.getPayType().intValue());
		String tradeNo = "A" + System.nanoTime();
		settle(record, PayMethod.ALIPAY_APP, notice(payment, tradeNo), tradeNo);
	}
}
