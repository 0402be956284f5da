/*
 * Stand-in for the ABC TrustPay (农行网上支付) client SDK class
 * com.abc.trustpay.client.ebus.PaymentRequest: an order sent to the TrustPay server, which answers
 * with the address where the payer pays it. No server is called: postRequest() answers ReturnCode
 * 0000 with PaymentURL = setting abc.trustpay.paymentUrl + ?OrderNo=..&TOKEN=.., the token being
 * PaymentResult's signature of the order number and amount (ReturnCode 1100 when it cannot be made).
 */
package com.abc.trustpay.client.ebus;

import com.abc.trustpay.client.JSON;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentRequest {

	public LinkedHashMap<String, String> dicOrder = new LinkedHashMap<String, String>();

	public LinkedHashMap<Integer, LinkedHashMap<String, String>> orderitems = new LinkedHashMap<Integer, LinkedHashMap<String, String>>();

	public LinkedHashMap<String, String> dicRequest = new LinkedHashMap<String, String>();

	public JSON postRequest() {
		Map<String, String> answer = new LinkedHashMap<String, String>();
		String orderNo = dicOrder.get("OrderNo");
		try {
			answer.put("ReturnCode", "0000");
			answer.put("ErrorMessage", "");
			answer.put("OrderNo", orderNo);
			answer.put("PaymentURL", PaymentResult.setting("abc.trustpay.paymentUrl") + "?OrderNo="
					+ URLEncoder.encode(orderNo, "UTF-8") + "&TOKEN=" + PaymentResult.sign(orderNo + "&" + dicOrder.get("OrderAmount")));
		} catch (Exception e) {
			answer.put("ReturnCode", "1100");
			answer.put("ErrorMessage", e.toString());
		}
		return new JSON(answer);
	}
}
