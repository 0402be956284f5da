/*
 * Checks bank pay methods through the shared gateway support. For ABC and CMB, the PC and the
 * mobile method are each run in a loop, with its own recharge, a refused notify that must leave it
 * unpaid, and an accepted one that must settle it. ABC notifies come from abcMsg, which can sign
 * one amount and send another, so a mismatch shows that the signature is checked. The CCB mobile
 * test checks the start URL's MAGIC value and that notifies with a made-up SIGNBANK are refused
 * whether marked successful or not.
 */
package com.nordatia.metadata.trade.service.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayGatewayTestSupport;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;

/** ABC (TrustPay SDK stand-in), CMB and CCB payments, PC and mobile. */
public class BankPayTest extends PayGatewayTestSupport {

	@Value("#{properties['abc.trustpay.key']}")
	private String abcKey;
	@Value("#{properties['abc.trustpay.paymentUrl']}")
	private String abcPaymentUrl;

	/** The bank's MSG: Base64 of k=v&...&Signature=HMAC of the text before it (the TrustPay stand-in's form). */
	private String abcMsg(TradePayment payment, String amount, String signedAmount) throws Exception {
		// {AMOUNT} is filled twice below: with signedAmount for the HMAC and with amount for the
		// text that is sent. For example, signing 12.5 but sending 0.01 gives a message whose
		// signature does not cover its own amount. Only the order number, the host date and the
		// host time are URL-encoded.
		String text = "TrxType=PayResult&MerchantID=103881&OrderNo=" + URLEncoder.encode(payment.getOutTradeNo(), "UTF-8")
				+ "&Amount={AMOUNT}&BatchNo=000001&VoucherNo=V1&HostDate=" + URLEncoder.encode("2026/12/17", "UTF-8")
				+ "&HostTime=" + URLEncoder.encode("12:30:00", "UTF-8") + "&MerchantRemarks=" + payment.getTradeId()
				+ "&PayType=EP&NotifyType=1&iRspRef=R" + payment.getId() + "&ReturnCode=0000&ErrorMessage=";
		// Hex HMAC-SHA256 with the configured key over the text without its Signature field.
		String signature = hmacSha256Hex(abcKey, text.replace("{AMOUNT}", signedAmount));
		// The whole string, Signature included, is encoded as UTF-8 bytes and then Base64 to form
		// the single MSG form field.
		return Base64.getEncoder().encodeToString((text.replace("{AMOUNT}", amount) + "&Signature=" + signature).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void abc() throws Exception {
		for (PayMethod method : new PayMethod[] { PayMethod.BANK_ABC_PC, PayMethod.BANK_ABC_MOBILE }) {
			TradeRecord record = recharge();
			String url = start(record, method);
			TradePayment payment = payment(record, method);
			// The start URL must carry the order number and then a TOKEN parameter.
			assertTrue(url, url.startsWith(abcPaymentUrl + "?OrderNo=" + payment.getOutTradeNo() + "&TOKEN="));
			Map<String, String> notice = new HashMap<String, String>();
			// Sent 0.01 but signed over 12.5, so this MSG must be refused.
			notice.put("MSG", abcMsg(payment, "0.01", "12.5"));
			assertFalse(notify(method, form(notice)));
			assertUnpaid(record, method);
			notice.put("MSG", abcMsg(payment, "12.5", "12.5"));
			assertTrue(method.name(), notify(method, form(notice)));
			// iRspRef is expected back as the in-trade number, and HostDate with HostTime as the
			// pay time.
			assertPaid(record, method, "R" + payment.getId(), "2026-12-17 12:30:00");
		}
	}

	/** CMB signs nothing the handlers check; they take a notify whose Msg starts with branch 0592 and merchant 003989. */
	@Test
	public void cmb() throws Exception {
		for (PayMethod method : new PayMethod[] { PayMethod.BANK_CMB_PC, PayMethod.BANK_CMB_MOBILE }) {
			TradeRecord record = recharge();
			String url = start(record, method);
			TradePayment payment = payment(record, method);
			// Both the bill number and tradeId=<record id> must appear in the start URL, and the
			// notify echoes them back.
			assertTrue(url, url.contains("BillNo=" + payment.getOutTradeNo()) && url.contains("MerchantPara=tradeId=" + record.getId()));
			Map<String, String> notice = new HashMap<String, String>();
			notice.put("Succeed", "Y");
			notice.put("CoNo", "003989");
			notice.put("BillNo", payment.getOutTradeNo());
			notice.put("Amount", "12.50");
			notice.put("Date", "20261217");
			notice.put("MerchantPara", "tradeId=" + record.getId());
			// The six digits after the branch are 999999 and not the merchant 003989, so this
			// notify is refused even with Succeed set to Y.
			notice.put("Msg", "059299999920261217" + payment.getId());
			notice.put("Signature", "S");
			assertFalse(notify(method, form(notice)));
			assertUnpaid(record, method);
			notice.put("Msg", "059200398920261217" + payment.getId());
			// Only Msg changed since the refusal, so its merchant part alone decides acceptance.
			assertTrue(method.name(), notify(method, form(notice)));
			// The payment id at the end of Msg is expected as the in-trade number, and no pay time
			// is checked.
			assertPaid(record, method, payment.getId() + "", null);
		}
	}

	/** The bank's RSA signature cannot be made here (its private key is the bank's): only refusals are shown. */
	@Test
	public void ccbMobile() throws Exception {
		TradeRecord record = recharge();
		String url = start(record, PayMethod.BANK_CBC_MOBILE);
		TradePayment payment = payment(record, PayMethod.BANK_CBC_MOBILE);
		assertEquals(payment.getOutTradeNo(), param(url, "ORDERID"));
		// MAGIC is the MD5 of a fixed prefix, the URL's own MERCHANTID, the order number and
		// 12.50, joined with no separators.
		assertEquals(md5("SP7010" + param(url, "MERCHANTID") + payment.getOutTradeNo() + "12.50"), param(url, "MAGIC"));
		Map<String, String> notice = new HashMap<String, String>();
		notice.put("MERCHANTID", param(url, "MERCHANTID"));
		notice.put("ORDERID", payment.getOutTradeNo());
		notice.put("PAYMENT", "12.50");
		notice.put("BJOURNAL", "B" + payment.getId());
		notice.put("SUCCESS", "Y");
		// SIGNBANK holds no bank signature, so even a SUCCESS of Y is refused.
		notice.put("SIGNBANK", "00ff");
		assertFalse(notify(PayMethod.BANK_CBC_MOBILE, form(notice)));
		// A failed status is refused as well, and neither call pays the trade.
		notice.put("SUCCESS", "N");
		assertFalse(notify(PayMethod.BANK_CBC_MOBILE, form(notice)));
		assertUnpaid(record, PayMethod.BANK_CBC_MOBILE);
	}
}
