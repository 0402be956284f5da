/*
 * Stand-in for the Alipay WAP gateway (wappaygw.alipay.com/service/rest.htm) that 008_trade calls
 * to create a WAP trade and get its request_token (service alipay.wap.trade.create.direct, a form
 * POST answered with URL-encoded partner, req_id, res_data (or res_error), sec_id, service, v and
 * sign). Served by the loopback server under /alipay/wap; the setting alipay.wap.gateway points the
 * part at it. It answers as the partner of the setting alipay.partner and checks and signs with the
 * MD5 key alipay.key, as the part does. It holds the trades it created: a trade is unpaid until
 * paid(...) (the payer paying) gives the signed notify the gateway then sends. No money moves.
 */
package stubs.pay;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/alipay/wap")
public class AlipayWapStub implements HttpHandler {

	@Value("#{properties['alipay.partner']}")
	private String partner;
	@Value("#{properties['alipay.key']}")
	private String key;

	/** out_trade_no -> the direct_trade_create_req fields, plus request_token and, once paid, trade_no */
	private final Map<String, Map<String, String>> trades = new ConcurrentHashMap<String, Map<String, String>>();
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> request = HttpStubs.parseQuery(HttpStubs.body(exchange));
		SortedMap<String, String> reply = new TreeMap<String, String>();
		reply.put("partner", partner);
		reply.put("req_id", String.valueOf(request.get("req_id")));
		reply.put("sec_id", "MD5");
		reply.put("service", String.valueOf(request.get("service")));
		reply.put("v", "2.0");
		if (!sign(request).equals(request.get("sign"))) {
			reply.put("res_error", "<?xml version=\"1.0\" encoding=\"utf-8\"?><err><code>0005</code><sub_code>ILLEGAL_SIGN</sub_code>"
					+ "<msg>ILLEGAL_SIGN</msg><detail>ILLEGAL_SIGN</detail></err>");
		} else {
			Map<String, String> req = PayStubs.parseXml(request.get("req_data"));
			Map<String, String> trade = trades.get(req.get("out_trade_no"));
			if (trade == null) {
				trade = new ConcurrentHashMap<String, String>(req);
				trade.put("request_token", "2" + seq.incrementAndGet());
				trades.put(req.get("out_trade_no"), trade);
			}
			reply.put("res_data", "<?xml version=\"1.0\" encoding=\"utf-8\"?><direct_trade_create_res><request_token>"
					+ trade.get("request_token") + "</request_token></direct_trade_create_res>");
			reply.put("sign", sign(reply));
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : reply.entrySet()) {
			text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpStubs.reply(exchange, 200, text.toString());
	}

	/** MD5 of the non-empty fields other than sign and sign_type, sorted, joined k=v&k=v, then the key. */
	private String sign(Map<String, String> fields) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey()) && !"sign_type".equals(e.getKey())) {
				text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return PayStubs.md5(text.append(key).toString());
	}

	/**
	 * The payer pays the trade outTradeNo (created through the token call) at gmtPayment
	 * (yyyy-MM-dd HH:mm:ss): the answer is the notify the gateway then posts to the trade's
	 * notify_url, as its parameters (service, v, sec_id, notify_data, sign).
	 */
	public synchronized Map<String, String> paid(String outTradeNo, String gmtPayment) {
		Map<String, String> trade = trades.get(outTradeNo);
		if (trade == null) {
			throw new IllegalArgumentException("no trade " + outTradeNo);
		}
		if (!trade.containsKey("trade_no")) {
			trade.put("trade_no", "2026" + seq.incrementAndGet());
		}
		String notifyData = "<notify><payment_type>1</payment_type><subject>" + escape(trade.get("subject")) + "</subject><trade_no>"
				+ trade.get("trade_no") + "</trade_no><out_trade_no>" + escape(outTradeNo) + "</out_trade_no><seller_id>" + partner
				+ "</seller_id><trade_status>TRADE_SUCCESS</trade_status><total_fee>" + trade.get("total_fee")
				+ "</total_fee><gmt_payment>" + gmtPayment + "</gmt_payment></notify>";
		Map<String, String> notify = new LinkedHashMap<String, String>();
		notify.put("service", "alipay.wap.trade.create.direct");
		notify.put("v", "1.0");
		notify.put("sec_id", "MD5");
		notify.put("notify_data", notifyData);
		notify.put("sign", PayStubs.md5("service=alipay.wap.trade.create.direct&v=1.0&sec_id=MD5&notify_data=" + notifyData + key));
		return notify;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
