/*
 * Stand-in for the SwiftPass gateway (pay.swiftpass.cn/pay/gateway) through which 008_trade takes
 * WeChat payments by XingYe: one address, the call chosen by the field "service" of the <xml>
 * message: pay.weixin.jspay (place an order, answers a token_id), unified.trade.refund and
 * unified.trade.refundquery. Served by the loopback server under /swiftpass/pay/gateway; the setting
 * weixin.xingye.gateway points the part at it. It serves the one merchant of the setting
 * weixin.xingye.mchId and checks and signs every message with weixin.xingye.key (MD5, as the part
 * checks). An order is unpaid until paid(...) (the payer paying, which gives the notify the
 * gateway sends) marks it paid; a paid order can be refunded up to its amount, and a refund is
 * PROCESSING until refunded(...) (the bank paying it back) marks it SUCCESS. No money moves.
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

@Component("/swiftpass/pay/gateway")
public class SwiftPassStub implements HttpHandler {

	@Value("#{properties['weixin.xingye.mchId']}")
	private String mchId;
	@Value("#{properties['weixin.xingye.key']}")
	private String key;

	private static class Order {
		long totalFee;
		String tokenId;
		String transactionId;
		String timeEnd;
		long refunded;
	}

	private static class Refund {
		String outRefundNo;
		long refundFee;
		String refundTime;
	}

	/** out_trade_no -> order */
	private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** refund_id -> refund */
	private final Map<String, Refund> refunds = new ConcurrentHashMap<String, Refund>();
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		SortedMap<String, String> request = PayStubs.parseXml(HttpStubs.body(exchange));
		SortedMap<String, String> reply = new TreeMap<String, String>();
		reply.put("version", "2.0");
		reply.put("charset", "UTF-8");
		reply.put("sign_type", "MD5");
		if (request == null) {
			reply.put("status", "400");
			reply.put("message", "XML格式错误");
		} else if (!PayStubs.signed(request, key)) {
			reply.put("status", "400");
			reply.put("message", "签名错误");
		} else if (!mchId.equals(request.get("mch_id"))) {
			reply.put("status", "400");
			reply.put("message", "商户号不存在");
		} else {
			reply.put("status", "0");
			reply.put("mch_id", mchId);
			reply.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
			String service = String.valueOf(request.get("service"));
			synchronized (this) {
				if ("pay.weixin.jspay".equals(service)) {
					order(request, reply);
				} else if ("unified.trade.refund".equals(service)) {
					refund(request, reply);
				} else if ("unified.trade.refundquery".equals(service)) {
					refundQuery(request, reply);
				} else {
					reply.put("status", "400");
					reply.put("message", "不支持的接口: " + service);
				}
			}
		}
		HttpStubs.reply(exchange, 200, "0".equals(reply.get("status")) ? PayStubs.signedXml(reply, key) : PayStubs.toXml(reply));
	}

	private void order(Map<String, String> request, Map<String, String> reply) {
		Order order = orders.get(request.get("out_trade_no"));
		if (order == null) {
			order = new Order();
			order.totalFee = Long.parseLong(request.get("total_fee"));
			order.tokenId = UUID.randomUUID().toString().replace("-", "");
			orders.put(request.get("out_trade_no"), order);
		}
		reply.put("result_code", "0");
		reply.put("token_id", order.tokenId);
	}

	private void refund(Map<String, String> request, Map<String, String> reply) {
		Order order = orders.get(request.get("out_trade_no"));
		long refundFee = Long.parseLong(request.get("refund_fee"));
		if (order == null || order.transactionId == null) {
			fail(reply, "ORDERNOTEXIST", "订单不存在或未支付");
			return;
		}
		if (order.refunded + refundFee > order.totalFee) {
			fail(reply, "INVALID_REQUEST", "退款金额超过订单可退金额");
			return;
		}
		order.refunded += refundFee;
		Refund refund = new Refund();
		refund.outRefundNo = request.get("out_refund_no");
		refund.refundFee = refundFee;
		String refundId = "7" + seq.incrementAndGet();
		refunds.put(refundId, refund);
		reply.put("result_code", "0");
		reply.put("out_trade_no", request.get("out_trade_no"));
		reply.put("transaction_id", order.transactionId);
		reply.put("out_refund_no", refund.outRefundNo);
		reply.put("refund_id", refundId);
		reply.put("refund_fee", String.valueOf(refundFee));
	}

	private void refundQuery(Map<String, String> request, Map<String, String> reply) {
		Refund refund = refunds.get(String.valueOf(request.get("refund_id")));
		if (refund == null) {
			fail(reply, "REFUNDNOTEXIST", "退款单不存在");
			return;
		}
		reply.put("result_code", "0");
		reply.put("out_trade_no", request.get("out_trade_no"));
		reply.put("refund_count", "1");
		reply.put("out_refund_no_0", refund.outRefundNo);
		reply.put("refund_id_0", request.get("refund_id"));
		reply.put("refund_fee_0", String.valueOf(refund.refundFee));
		reply.put("refund_status_0", refund.refundTime == null ? "PROCESSING" : "SUCCESS");
		if (refund.refundTime != null) {
			reply.put("refund_time_0", refund.refundTime);
		}
	}

	/** The bank pays the refund refundId back at refundTime (yyyyMMddHHmmss). */
	public synchronized void refunded(String refundId, String refundTime) {
		refunds.get(refundId).refundTime = refundTime;
	}

	/**
	 * The payer pays the order outTradeNo (placed through pay.weixin.jspay) at timeEnd
	 * (yyyyMMddHHmmss): the order becomes paid, and the answer is the signed notify the gateway then
	 * sends to the shop's notify_url.
	 */
	public synchronized String paid(String outTradeNo, String timeEnd) {
		Order order = orders.get(outTradeNo);
		if (order == null) {
			throw new IllegalArgumentException("no order " + outTradeNo);
		}
		if (order.transactionId == null) {
			order.transactionId = "1015" + seq.incrementAndGet();
			order.timeEnd = timeEnd;
		}
		SortedMap<String, String> notify = new TreeMap<String, String>();
		notify.put("version", "2.0");
		notify.put("charset", "UTF-8");
		notify.put("sign_type", "MD5");
		notify.put("status", "0");
		notify.put("result_code", "0");
		notify.put("mch_id", mchId);
		notify.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		notify.put("trade_type", "pay.weixin.jspay");
		notify.put("pay_result", "0");
		notify.put("transaction_id", order.transactionId);
		notify.put("out_trade_no", outTradeNo);
		notify.put("total_fee", String.valueOf(order.totalFee));
		notify.put("time_end", order.timeEnd);
		return PayStubs.signedXml(notify, key);
	}

	private static void fail(Map<String, String> reply, String errCode, String errMsg) {
		reply.put("result_code", "1");
		reply.put("err_code", errCode);
		reply.put("err_msg", errMsg);
	}
}
