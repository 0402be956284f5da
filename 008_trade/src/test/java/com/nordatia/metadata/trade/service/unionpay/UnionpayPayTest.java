/*
 * Pays 12.5 recharges by three methods through PayGatewayTestSupport. UNIONPAY builds a ChinaPay
 * redirect URL and is settled by a form notice carrying an HMAC-SHA256 checkvalue. UNIONPAY_MOBILE
 * returns the ACP front URL and is settled by a notice signed with SDKUtil. PREPAY takes no notify
 * and is settled through its response handler. Each notify test first sends a notice whose amount
 * no longer matches its signature and checks that the trade stays unpaid, then sends the intact
 * notice.
 */
package com.nordatia.metadata.trade.service.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.unionpay.acp.sdk.SDKUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpServletRequest;

/** UnionPay no-card (ChinaPay), UnionPay mobile (ACP) and prepay-card payments. */
public class UnionpayPayTest extends PayGatewayTestSupport {

	/** The ChinaPay gateway's key (stand-in chinapay.PrivateKey of the gateway id). */
	@Value("#{properties['chinapay.key.999999999999999']}")
	private String chinaPayKey;
	/**
	 * The ACP front transaction URL, which start() must return as-is for UNIONPAY_MOBILE.
	 */
	@Value("#{properties['acpsdk.frontTransUrl']}")
	private String acpFrontUrl;

	@Test
	public void noCard() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.UNIONPAY);
		TradePayment payment = payment(record, PayMethod.UNIONPAY);
		assertTrue(url.startsWith("https://payment.chinapay.com/pay/TransGet?"));
		// TransAmt is the 12.5 recharge in fen, zero-padded to 12 digits: 1250 becomes
		// 000000001250.
		assertEquals("000000001250", param(url, "TransAmt"));
		// Priv1 carries the trade record id, and the notice echoes it back.
		assertEquals(record.getId() + "", param(url, "Priv1"));
		// the gateway's answer for the order: its fields and status 1001 (paid), checked with the gateway key
		Map<String, String> notice = new HashMap<String, String>();
		notice.put("merid", param(url, "MerId"));
		notice.put("orderno", param(url, "OrdId"));
		notice.put("amount", param(url, "TransAmt"));
		notice.put("currencycode", "156");
		notice.put("transdate", param(url, "TransDate"));
		notice.put("transtype", "0001");
		notice.put("status", "1001");
		notice.put("Priv1", param(url, "Priv1"));
		// The checkvalue covers merchant id, order number, amount, currency 156, date, transaction
		// type 0001 and status 1001, joined in that order. The URL's OrdId equals the payment's
		// outTradeNo.
		String fields = param(url, "MerId") + payment.getOutTradeNo() + "000000001250156" + param(url, "TransDate") + "0001" + "1001";
		notice.put("checkvalue", hmacSha256Hex(chinaPayKey, fields));
		// The amount is changed after checkvalue was computed, so the check fails and the trade
		// stays unpaid.
		notice.put("amount", "000000000001");
		assertFalse(notify(PayMethod.UNIONPAY, form(notice)));
		assertUnpaid(record, PayMethod.UNIONPAY);
		notice.put("amount", "000000001250");
		assertTrue(notify(PayMethod.UNIONPAY, form(notice)));
		assertPaid(record, PayMethod.UNIONPAY, payment.getOutTradeNo(), null);
	}

	@Test
	public void mobile() throws Exception {
		TradeRecord record = recharge();
		assertEquals(acpFrontUrl, start(record, PayMethod.UNIONPAY_MOBILE));
		TradePayment payment = payment(record, PayMethod.UNIONPAY_MOBILE);
		Map<String, String> notice = new HashMap<String, String>();
		notice.put("version", "5.0.0");
		notice.put("encoding", "UTF-8");
		notice.put("signMethod", "01");
		notice.put("txnType", "01");
		notice.put("orderId", payment.getOutTradeNo());
		notice.put("txnAmt", "1250");
		notice.put("respCode", "00");
		notice.put("queryId", "Q" + System.nanoTime());
		notice.put("reqReserved", record.getId() + "");
		// SDKUtil.sign adds the signature to the map in place. The copy is taken after signing, so
		// it keeps a signature that no longer matches once txnAmt is changed.
		SDKUtil.sign(notice, "UTF-8");
		Map<String, String> forged = new HashMap<String, String>(notice);
		forged.put("txnAmt", "1");
		assertFalse(notify(PayMethod.UNIONPAY_MOBILE, form(forged)));
		assertUnpaid(record, PayMethod.UNIONPAY_MOBILE);
		assertTrue(notify(PayMethod.UNIONPAY_MOBILE, form(notice)));
		// The notice's queryId is the value assertPaid compares with the settled payment.
		assertPaid(record, PayMethod.UNIONPAY_MOBILE, notice.get("queryId"), null);
	}

	/** Prepay has no gateway notify (the handler refuses every one); its answer is settled through handlePayBack. */
	@Test
	public void prepay() throws Exception {
		TradeRecord record = recharge();
		assertEquals("", start(record, PayMethod.PREPAY));
		TradePayment payment = payment(record, PayMethod.PREPAY);
		PayResponseHandler handler = paymentManager.getPayResponseHandler(PayMethod.PREPAY);
		// An empty request is refused because prepay answers no gateway notify.
		assertFalse(handler.handleNotify(new MockHttpServletRequest()));

		Map<String, String> answer = new HashMap<String, String>();
		answer.put("respCode", "01");
		// respCode 01 makes updateTradePayment return false and leaves the trade unpaid.
		assertFalse(handler.updateTradePayment(payment, answer));
		assertUnpaid(record, PayMethod.PREPAY);
		answer.put("respCode", "00");
		// handlePayBack is given the stored trade and the started payment, and with respCode 00 it
		// returns true.
		assertTrue(handler.handlePayBack(answer, tradeRecordCmnService.getTradeRecord(record.getId()), payment));
		payment = payment(record, PayMethod.PREPAY);
		assertEquals(1, payment.getPayStatus().intValue());
		assertEquals(12.5, payment.getBackAmount(), 0);
		TradeRecord trade = tradeRecordCmnService.getTradeRecord(record.getId());
		// The pay back records payType 5 and the payment's outTradeNo as inTradeNo, but leaves
		// tradeStatus at 0.
		assertEquals(5, trade.getPayType().intValue());
		assertEquals(payment.getOutTradeNo(), trade.getInTradeNo());
		assertEquals(0, trade.getTradeStatus().intValue());
	}
}
