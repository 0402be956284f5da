/*
 * Stand-in for the SwiftPass gateway (pay.swiftpass.cn/pay/gateway) through which 008_trade takes
 * WeChat payments by XingYe: one address, the call chosen by the field "service" of the <xml>
 * message: pay.weixin.jspay (place an order, answers a token_id), unified.trade.refund and
 * unified.trade.query. Served by the loopback server under /swiftpass/pay/gateway; the setting
 * weixin.xingye.gateway points the part at it. It serves the one merchant of the setting
 * weixin.xingye.mchId and checks and signs every message with weixin.xingye.key (MD5, as the part
 * checks). An order is unpaid until paid(...) (the payer paying, which gives the notify the
 * gateway sends) marks it paid; only paid orders can be refunded, up to their amount; each refund
 * is recorded, and the query reports the order's state (NOTPAY, SUCCESS or REFUND). No money moves.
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

	/** out_trade_no -> order; out_refund_no -> refund_id */
	private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private final Map<String, String> refundIds = new ConcurrentHashMap<String, String>();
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
				} else if ("unified.trade.query".equals(service)) {
					query(request, reply);
				} else {
					reply.put("status", "400");
					reply.put("message", "不支持的接口: " + service);
				}
			}
		}
		HttpStubs.reply(exchange, 200, "0".equals(reply.get("status")) ? PayStubs.signedXml(reply, key) : PayStubs.toXml(reply));
	}

	private void order(Map<String, String> request, Map<String, String> reply) {
		String outTradeNo = request.get("out_trade_no");
		long totalFee = PayStubs.fen(request.get("total_fee"));
		if (outTradeNo == null || totalFee < 0 || request.get("notify_url") == null || request.get("body") == null) {
			fail(reply, "PARAM_ERROR", "参数错误");
			return;
		}
		Order order = orders.get(outTradeNo);
		if (order != null && (order.transactionId != null || order.totalFee != totalFee)) {
			fail(reply, order.transactionId != null ? "ORDERPAID" : "OUT_TRADE_NO_USED", "商户订单号已使用");
			return;
		}
		if (order == null) {
			order = new Order();
			order.totalFee = totalFee;
			order.tokenId = UUID.randomUUID().toString().replace("-", "");
			orders.put(outTradeNo, order);
		}
		reply.put("result_code", "0");
		reply.put("token_id", order.tokenId);
	}

	private void refund(Map<String, String> request, Map<String, String> reply) {
		String outTradeNo = request.get("out_trade_no");
		String outRefundNo = request.get("out_refund_no");
		Order order = outTradeNo == null ? null : orders.get(outTradeNo);
		long totalFee = PayStubs.fen(request.get("total_fee"));
		long refundFee = PayStubs.fen(request.get("refund_fee"));
		if (outRefundNo == null || request.get("op_user_id") == null || totalFee < 0 || refundFee < 0) {
			fail(reply, "PARAM_ERROR", "参数错误");
			return;
		}
		if (order == null || order.transactionId == null) {
			fail(reply, "ORDERNOTEXIST", "订单不存在或未支付");
			return;
		}
		String refundId = refundIds.get(outRefundNo);
		if (refundId == null) {
			if (totalFee != order.totalFee || order.refunded + refundFee > order.totalFee) {
				fail(reply, "INVALID_REQUEST", "退款金额与订单金额不符");
				return;
			}
			order.refunded += refundFee;
			refundId = "7" + seq.incrementAndGet();
			refundIds.put(outRefundNo, refundId);
		}
		reply.put("result_code", "0");
		reply.put("out_trade_no", outTradeNo);
		reply.put("transaction_id", order.transactionId);
		reply.put("out_refund_no", outRefundNo);
		reply.put("refund_id", refundId);
		reply.put("refund_fee", String.valueOf(refundFee));
		reply.put("refund_channel", "ORIGINAL");
	}

	private void query(Map<String, String> request, Map<String, String> reply) {
		String outTradeNo = request.get("out_trade_no");
		Order order = outTradeNo == null ? null : orders.get(outTradeNo);
		if (order == null) {
			fail(reply, "ORDERNOTEXIST", "订单不存在");
			return;
		}
		reply.put("result_code", "0");
		reply.put("out_trade_no", outTradeNo);
		reply.put("total_fee", String.valueOf(order.totalFee));
		reply.put("trade_state", order.transactionId == null ? "NOTPAY" : order.refunded > 0 ? "REFUND" : "SUCCESS");
		if (order.transactionId != null) {
			reply.put("transaction_id", order.transactionId);
			reply.put("time_end", order.timeEnd);
		}
	}

	/**
	 * The payer pays the order outTradeNo (placed through pay.weixin.jspay) at timeEnd
	 * (yyyyMMddHHmmss): the order becomes paid, and the answer is the signed notify the gateway then
	 * sends to the shop's notify_url. Paying again gives the same notify.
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
		notify.put("fee_type", "CNY");
		notify.put("time_end", order.timeEnd);
		return PayStubs.signedXml(notify, key);
	}

	private static void fail(Map<String, String> reply, String errCode, String errMsg) {
		reply.put("result_code", "1");
		reply.put("err_code", errCode);
		reply.put("err_msg", errMsg);
	}
}
