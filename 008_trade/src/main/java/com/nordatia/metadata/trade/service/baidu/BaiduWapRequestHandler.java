/*
 * Builds a Baidu Wallet WAP payment for a trade in the three PayRequestHandler steps.
 * buildTradePaymentFromPayInfoWrapper finds or creates the unpaid TradePayment, buildPayParam
 * turns it into signed gateway parameters, and getPayURL appends them to the configured gateway as
 * a query string. Each step returns null when its input is null, so a missing payment ends as a
 * null URL. Gateway, merchant number and key are injected from the properties bean.
 */
package com.nordatia.metadata.trade.service.baidu;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.Encodes;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 百度钱包WAP支付请求处理: 商户订单号为 order_no, 交易记录id放在 extra, 金额单位为分,
 * 参数按参数名排序后加商户密钥做MD5签名(sign_method=1)
 */
@Service
public class BaiduWapRequestHandler extends PayRequestHandler {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	// 网关
	@Value("#{properties['baidu.wap.gateway']}")
	private String gateway;

	// 商户号
	@Value("#{properties['baidu.spNo']}")
	private String spNo;

	// 商户密钥
	@Value("#{properties['baidu.key']}")
	private String key;

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		if (payInfoWrapper == null) {
			return null;
		}
		TradePayment tradePayment;
		// Reuses the first unpaid payment with the same trade id, Baidu WAP pay type and amount,
		// so repeated requests for one trade share one order_no. Otherwise a new payment is saved
		// before use so that it has an id and an outTradeNo.
		List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_BAIDU_WAP,
				payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
		if (tradePayments == null || tradePayments.size() == 0) {
			tradePayment = new TradePayment();
			tradePayment.setTradeId(payInfoWrapper.getTradeId());
			tradePayment.setPayType(TradePayment.PAY_TYPE_BAIDU_WAP);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
			tradePayment.setPayCreateTime(new Date());
			tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
			tradePayment.setOutTradeNo(NoUtils.generateOrderNo(new Date()));
			tradePaymentCmnService.save(tradePayment);
		} else {
			tradePayment = tradePayments.get(0);
		}
		TradeLogger.info("生成支付方式实体:[百度钱包WAP],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(),
				tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
		return tradePayment;
	}

	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper,
			String notifyUrl, String returnUrl) {
		if (tradePayment == null) {
			logger.error("【百度钱包WAP】tradePayment不能为null");
			return null;
		}
		// TreeMap keeps the keys sorted, so the signature and the URL built by getPayURL both see
		// them in name order.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("service_code", "1");
		params.put("sp_no", spNo);
		params.put("order_create_time", DateUtils.formatDate(tradePayment.getPayCreateTime(), "yyyyMMddHHmmss"));
		params.put("order_no", tradePayment.getOutTradeNo());
		params.put("goods_name", payInfoWrapper.getDetail());
		// The header gives amounts in fen; the conversion from the stored amount is done by
		// calculateAmountWap.
		params.put("total_amount", HKONetPayUtils.calculateAmountWap(tradePayment.getPayAmount()) + "");
		params.put("currency", "1");
		// return_url carries the server notify address and page_url the page the user returns to.
		params.put("return_url", notifyUrl);
		params.put("page_url", returnUrl);
		params.put("pay_type", "2");
		params.put("input_charset", "1");
		params.put("version", "2");
		params.put("sign_method", "1");
		params.put("extra", tradePayment.getTradeId() + "");
		// Put last so every other parameter is already in the map when the sign is computed.
		params.put("sign", WxV3PayHelper.getSign(params, key));
		return params;
	}

	@Override
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
		if (params == null) {
			return null;
		}
		StringBuilder url = new StringBuilder(gateway);
		// Example: gateway "G" with {a=1, b=2} gives "G?a=1&b=2"; each value goes through
		// Encodes.urlEncode but the keys do not.
		char separator = '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url.append(separator).append(entry.getKey()).append('=').append(Encodes.urlEncode(entry.getValue()));
			separator = '&';
		}
		return url.toString();
	}
}
