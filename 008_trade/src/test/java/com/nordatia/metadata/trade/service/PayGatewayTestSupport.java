package com.nordatia.metadata.trade.service;

import static org.junit.Assert.assertEquals;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.utils.PaymentManager;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * A payment is started through PaymentManager for a recharge (trade type 40) of 12.5 by a
 * new user, then the gateway's notify is fed to the handler PaymentManager gives for the method.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public abstract class PayGatewayTestSupport {

	protected static final String NOTIFY_URL = "http://127.0.0.1/pay/notify";
	protected static final String RETURN_URL = "http://127.0.0.1/pay/return";

	@Autowired
	protected PaymentManager paymentManager;
	@Autowired
	protected TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	protected TradePaymentCmnService tradePaymentCmnService;
	@Autowired
	protected UserMoneyService userMoneyService;

	/** An open recharge of 12.5 by a new user whose balance is empty. */
	protected TradeRecord recharge() {
		long userId = System.nanoTime();
		userMoneyService.createUserMoney(userId);
		TradeRecord record = new TradeRecord();
		record.setUserId(userId);
		record.setTradeType(40);
		record.setTradeStatus(0);
		record.setDirection(0);
		record.setDisplay(0);
		record.setPayAmount(12.5);
		record.setMoneyAmount(0d);
		record.setCashAmount(0d);
		record.setPrepayAmount(0d);
		record.setDetail("账户充值");
		record.setCreateTime(new Date());
		return tradeRecordCmnService.save(record);
	}

	protected PayInfoWrapper wrapper(TradeRecord record, PayMethod method) {
		PayInfoWrapper wrapper = new PayInfoWrapper();
		wrapper.setTradeId(record.getId());
		wrapper.setTotalFee(record.getPayAmount());
		wrapper.setPayMethod(method);
		wrapper.setTradeType(record.getTradeType());
		wrapper.setDetail("账户充值");
		wrapper.setClientIP("127.0.0.1");
		return wrapper;
	}

	/** Starts the payment as a web application does; returns the address the payer is sent to. */
	protected String start(TradeRecord record, PayMethod method) {
		return paymentManager.getPayRequestHandler(method).forwardToPay(wrapper(record, method), NOTIFY_URL, RETURN_URL);
	}

	protected TradePayment payment(TradeRecord record, PayMethod method) {
		return tradePaymentCmnService.getTradePayment(record.getId(), method.getPayType());
	}

	protected boolean notify(PayMethod method, MockHttpServletRequest request) {
		return paymentManager.getPayResponseHandler(method).handleNotify(request);
	}

	protected static MockHttpServletRequest form(Map<String, String> params) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pay/notify");
		request.addParameters(params);
		return request;
	}

	protected static MockHttpServletRequest xml(String body) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pay/notify");
		request.setContent(body.getBytes(StandardCharsets.UTF_8));
		return request;
	}

	/** Nothing was settled: the payment is unpaid, the trade open and the balance empty. */
	protected void assertUnpaid(TradeRecord record, PayMethod method) {
		assertEquals(0, payment(record, method).getPayStatus().intValue());
		assertEquals(0, tradeRecordCmnService.getTradeRecord(record.getId()).getTradeStatus().intValue());
		assertEquals(0, userMoneyService.getUserMoneyByUserId(record.getUserId()).getUsableMoney(), 0);
	}

	/**
	 * The notify settled: the payment is paid in full with the gateway's number (when given) and
	 * finish time (yyyy-MM-dd HH:mm:ss, when given), the trade carries it and is done, and the
	 * recharge is in the balance. Returns the payment.
	 */
	protected TradePayment assertPaid(TradeRecord record, PayMethod method, String inTradeNo, String finishTime) throws Exception {
		TradePayment payment = payment(record, method);
		assertEquals(1, payment.getPayStatus().intValue());
		assertEquals(12.5, payment.getBackAmount(), 0);
		if (inTradeNo != null) {
			assertEquals(inTradeNo, payment.getInTradeNo());
		}
		if (finishTime != null) {
			assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(finishTime).getTime(), payment.getPayFinishTime().getTime());
		}
		TradeRecord trade = tradeRecordCmnService.getTradeRecord(record.getId());
		assertEquals(1, trade.getTradeStatus().intValue());
		assertEquals(method.getPayType(), trade.getPayType().intValue());
		assertEquals(12.5, trade.getBackAmount(), 0);
		assertEquals(payment.getOutTradeNo(), trade.getOutTradeNo());
		assertEquals(payment.getInTradeNo(), trade.getInTradeNo());
		assertEquals(12.5, userMoneyService.getUserMoneyByUserId(record.getUserId()).getUsableMoney(), 0);
		return payment;
	}

	/** The value of a parameter in a URL's query, as written there. */
	protected static String param(String url, String name) {
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	protected static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	protected static String hmacSha256Hex(String key, String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
