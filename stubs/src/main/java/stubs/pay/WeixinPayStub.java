/*
 * Stand-in for the WeChat Pay merchant API (api.mch.weixin.qq.com) that 008_trade calls: unified
 * order (/unifiedorder), refund (/refund, the secapi/pay/refund call) and refund query
 * (/refundquery). Served by the loopback server under /weixin/pay; the settings
 * weixin.pay.unifiedorderUrl, weixin.pay.refundUrl and weixin.pay.refundQueryUrl point the part at
 * it. It serves the one merchant of the settings weixin.pay.appId / weixin.pay.mchId and checks and
 * signs every message with weixin.pay.key (MD5, as the part checks). It answers from the orders it
 * holds: an order is unpaid until paid(...) (the payer paying, which gives the notify the gateway
 * sends) marks it paid; a paid order can be refunded up to its amount; each refund is recorded and
 * reported done by the refund query. No money moves.
 */
package stubs.pay;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/weixin/pay")
public class WeixinPayStub implements HttpHandler {

	@Value("#{properties['weixin.pay.appId']}")
	private String appId;
	@Value("#{properties['weixin.pay.mchId']}")
	private String mchId;
	@Value("#{properties['weixin.pay.key']}")
	private String key;

	private static class Order {
		long totalFee;
		String tradeType;
		String prepayId;
		String transactionId;
		long refunded;
	}

	private static class Refund {
		String outRefundNo;
		String outTradeNo;
		long refundFee;
	}

	/** out_trade_no -> order */
	private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** refund_id -> refund */
	private final Map<String, Refund> refunds = new ConcurrentHashMap<String, Refund>();
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/weixin/pay".length());
		SortedMap<String, String> request = PayStubs.parseXml(HttpStubs.body(exchange));
		SortedMap<String, String> reply = new TreeMap<String, String>();
		if (request == null) {
			reply.put("return_code", "FAIL");
			reply.put("return_msg", "XML格式错误");
		} else if (!PayStubs.signed(request, key)) {
			reply.put("return_code", "FAIL");
			reply.put("return_msg", "签名错误");
		} else if (!appId.equals(request.get("appid")) || !mchId.equals(request.get("mch_id"))) {
			reply.put("return_code", "FAIL");
			reply.put("return_msg", "appid和mch_id不匹配");
		} else {
			reply.put("return_code", "SUCCESS");
			reply.put("return_msg", "OK");
			reply.put("appid", appId);
			reply.put("mch_id", mchId);
			reply.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
			synchronized (this) {
				if ("/unifiedorder".equals(path)) {
					unifiedOrder(request, reply);
				} else if ("/refund".equals(path)) {
					refund(request, reply);
				} else if ("/refundquery".equals(path)) {
					refundQuery(request, reply);
				} else {
					HttpStubs.reply(exchange, 404, "no such api: " + path);
					return;
				}
			}
		}
		HttpStubs.reply(exchange, 200, "SUCCESS".equals(reply.get("return_code")) ? PayStubs.signedXml(reply, key) : PayStubs.toXml(reply));
	}

	private void unifiedOrder(Map<String, String> request, Map<String, String> reply) {
		Order order = orders.get(request.get("out_trade_no"));
		if (order == null) {
			order = new Order();
			order.totalFee = Long.parseLong(request.get("total_fee"));
			order.tradeType = request.get("trade_type");
			order.prepayId = "wx" + seq.incrementAndGet();
			orders.put(request.get("out_trade_no"), order);
		}
		reply.put("result_code", "SUCCESS");
		reply.put("trade_type", order.tradeType);
		reply.put("prepay_id", order.prepayId);
		if ("NATIVE".equals(order.tradeType)) {
			reply.put("code_url", "weixin://wxpay/bizpayurl?pr=" + order.prepayId);
		}
	}

	private void refund(Map<String, String> request, Map<String, String> reply) {
		Order order = orders.get(request.get("out_trade_no"));
		long refundFee = Long.parseLong(request.get("refund_fee"));
		if (order == null || order.transactionId == null) {
			fail(reply, "ORDERNOTEXIST", "订单不存在或未支付");
			return;
		}
		if (order.refunded + refundFee > order.totalFee) {
			fail(reply, "NOTENOUGH", "退款金额超过订单可退金额");
			return;
		}
		order.refunded += refundFee;
		Refund refund = new Refund();
		refund.outRefundNo = request.get("out_refund_no");
		refund.outTradeNo = request.get("out_trade_no");
		refund.refundFee = refundFee;
		String refundId = "50" + seq.incrementAndGet();
		refunds.put(refundId, refund);
		reply.put("result_code", "SUCCESS");
		reply.put("transaction_id", order.transactionId);
		reply.put("out_trade_no", refund.outTradeNo);
		reply.put("out_refund_no", refund.outRefundNo);
		reply.put("refund_id", refundId);
		reply.put("refund_fee", String.valueOf(refundFee));
	}

	private void refundQuery(Map<String, String> request, Map<String, String> reply) {
		Refund refund = refunds.get(String.valueOf(request.get("refund_id")));
		if (refund == null) {
			fail(reply, "REFUNDNOTEXIST", "退款订单查询失败");
			return;
		}
		Order order = orders.get(refund.outTradeNo);
		reply.put("result_code", "SUCCESS");
		reply.put("transaction_id", order.transactionId);
		reply.put("out_trade_no", refund.outTradeNo);
		reply.put("total_fee", String.valueOf(order.totalFee));
		reply.put("refund_count", "1");
		reply.put("out_refund_no_0", refund.outRefundNo);
		reply.put("refund_id_0", request.get("refund_id"));
		reply.put("refund_fee_0", String.valueOf(refund.refundFee));
		reply.put("refund_status_0", "SUCCESS");
	}

	/**
	 * The payer pays the order outTradeNo of totalFee fen (an order the app placed itself is taken
	 * as given) at timeEnd (yyyyMMddHHmmss): the order becomes paid, and the answer is the signed
	 * notify the gateway then sends to the shop's notify_url.
	 */
	public synchronized String paid(String outTradeNo, long totalFee, String timeEnd) {
		Order order = orders.get(outTradeNo);
		if (order == null) {
			order = new Order();
			order.totalFee = totalFee;
			order.tradeType = "APP";
			orders.put(outTradeNo, order);
		}
		if (order.transactionId == null) {
			order.transactionId = "4200" + seq.incrementAndGet();
		}
		SortedMap<String, String> notify = new TreeMap<String, String>();
		notify.put("return_code", "SUCCESS");
		notify.put("appid", appId);
		notify.put("mch_id", mchId);
		notify.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		notify.put("result_code", "SUCCESS");
		notify.put("trade_type", order.tradeType);
		notify.put("total_fee", String.valueOf(totalFee));
		notify.put("transaction_id", order.transactionId);
		notify.put("out_trade_no", outTradeNo);
		notify.put("time_end", timeEnd);
		return PayStubs.signedXml(notify, key);
	}

	private static void fail(Map<String, String> reply, String errCode, String errCodeDes) {
		reply.put("result_code", "FAIL");
		reply.put("err_code", errCode);
		reply.put("err_code_des", errCodeDes);
	}
}
