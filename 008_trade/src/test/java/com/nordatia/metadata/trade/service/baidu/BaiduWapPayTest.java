/*
 * Runs one Baidu wallet WAP payment for a recharge. The start URL must go to the configured
 * gateway with the payment's order number and the amount times 100. The notify is then posted
 * three times: first unsigned, then signed with pay_result 2, then signed with pay_result 1. The
 * trade must stay unpaid after each of the first two.
 */
package com.nordatia.metadata.trade.service.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;

/** Baidu wallet WAP: the notify is signed as the request is; only pay_result 1 settles. */
public class BaiduWapPayTest extends PayGatewayTestSupport {

	@Value("#{properties['baidu.wap.gateway']}")
	private String gateway;
	@Value("#{properties['baidu.key']}")
	private String key;

	@Test
	public void wap() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.BAIDU_WAP);
		TradePayment payment = payment(record, PayMethod.BAIDU_WAP);
		assertTrue(url, url.startsWith(gateway + "?"));
		assertEquals(payment.getOutTradeNo(), param(url, "order_no"));
		// 12.50 is sent as 1250.
		assertEquals("1250", param(url, "total_amount"));
		Map<String, String> notice = new HashMap<String, String>();
		notice.put("order_no", payment.getOutTradeNo());
		notice.put("extra", record.getId() + "");
		notice.put("total_amount", "1250");
		// bfb_order_no is the value later expected as the payment's in-trade number.
		notice.put("bfb_order_no", "B" + payment.getId());
		notice.put("pay_time", "20261217123000");
		// an unsigned notify is refused
		notice.put("pay_result", "1");
		assertFalse(notify(PayMethod.BAIDU_WAP, form(notice)));
		assertUnpaid(record, PayMethod.BAIDU_WAP);
		notice.put("pay_result", "2");
		// The sign is made with WxV3PayHelper.getSign and the configured key over a sorted copy of
		// the fields as they stand. It is recomputed after each pay_result change so that the
		// notify is refused for its pay_result and not for a stale sign.
		notice.put("sign", WxV3PayHelper.getSign(new TreeMap<String, String>(notice), key));
		assertFalse(notify(PayMethod.BAIDU_WAP, form(notice)));
		assertUnpaid(record, PayMethod.BAIDU_WAP);
		notice.put("pay_result", "1");
		notice.put("sign", WxV3PayHelper.getSign(new TreeMap<String, String>(notice), key));
		assertTrue(notify(PayMethod.BAIDU_WAP, form(notice)));
		// The compact pay_time must come back as the formatted pay time on the paid payment.
		assertPaid(record, PayMethod.BAIDU_WAP, "B" + payment.getId(), "2026-12-17 12:30:00");
	}
}
