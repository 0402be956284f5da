/*
 * Starts a WeChat payment through an external gateway. buildTradePaymentFromPayInfoWrapper finds
 * or creates the unpaid payment. buildPayParam posts a signed XML order with service
 * pay.weixin.jspay and keeps only the returned token_id, and getPayURL sends the user to the
 * configured pay page with that token. Gateway, pay page, merchant number and key are injected
 * from the properties bean, and a null input or a failed order makes each later step return null.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.service.wechat.sdkv3.XMLUtil;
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
 * 微信兴业(威富通)公众号支付请求处理: 网关下单(pay.weixin.jspay)取 token_id, 跳转到支付页
 */
@Service
public class WeixinXingYeRequestHandler extends PayRequestHandler {

	Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	// 网关
	@Value("#{properties['weixin.xingye.gateway']}")
	private String gateway;

	// 支付页
	@Value("#{properties['weixin.xingye.payUrl']}")
	private String payUrl;

	// 商户号
	@Value("#{properties['weixin.xingye.mchId']}")
	private String mchId;

	// 商户密钥
	@Value("#{properties['weixin.xingye.key']}")
	private String key;

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		if (payInfoWrapper == null) {
			return null;
		}
		TradePayment tradePayment;
		// The pay type is the literal 35 here and again where the payment is created below; both
		// must change together or existing unpaid payments will no longer be found.
		List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), 35,
				payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
		if (tradePayments == null || tradePayments.size() == 0) {
			tradePayment = new TradePayment();
			tradePayment.setTradeId(payInfoWrapper.getTradeId());
			tradePayment.setPayType(35);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
			tradePayment.setPayCreateTime(new Date());
			tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
			// Same order-number scheme as the unified-order handlers.
			tradePayment.setOutTradeNo(NoUtils.generateWeixinPayNo(payInfoWrapper.getTradeId() + ""));
			tradePaymentCmnService.save(tradePayment);
		} else {
			tradePayment = tradePayments.get(0);
		}
		TradeLogger.info("生成支付方式实体:[微信兴业支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(),
				tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
		return tradePayment;
	}

	/**
	 * 网关下单, 返回 token_id; 下单失败或出错时返回null
	 */
	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper,
			String notifyUrl, String returnUrl) {
		if (tradePayment == null) {
			logger.error("【微信兴业支付】tradePayment为null");
			return null;
		}
		try {
			TreeMap<String, String> requestParams = Maps.newTreeMap();
			requestParams.put("service", "pay.weixin.jspay");
			requestParams.put("version", "2.0");
			requestParams.put("charset", "UTF-8");
			// sign_type is already in the map when the sign is computed below.
			requestParams.put("sign_type", "MD5");
			requestParams.put("mch_id", mchId);
			requestParams.put("out_trade_no", tradePayment.getOutTradeNo());
			requestParams.put("body", payInfoWrapper.getDetail());
			requestParams.put("attach", "tradeId=" + tradePayment.getTradeId());
			// 金额单位为分
			requestParams.put("total_fee", (long) BigDecimalUtils.multiply(tradePayment.getPayAmount(), 100.0) + "");
			requestParams.put("mch_create_ip", payInfoWrapper.getClientIP());
			requestParams.put("notify_url", notifyUrl);
			// callback_url takes returnUrl, the page after payment, while notify_url takes the
			// server notification address.
			requestParams.put("callback_url", returnUrl);
			requestParams.put("nonce_str", WxV3PayHelper.CreateNoncestr());
			// Computed last so all other fields are in the map.
			requestParams.put("sign", WxV3PayHelper.getSign(requestParams, key));
			String result = HttpRequestUtils.sendHttpsRequest(gateway, "POST", WxV3PayHelper.getRequestXml(requestParams));
			Map<String, String> map = XMLUtil.doXMLParse(result);
			// Success is the string "0" for both status and result_code; a missing field fails the
			// check.
			if (!"0".equals(map.get("status")) || !"0".equals(map.get("result_code"))) {
				logger.error("[微信兴业支付]下单失败,result=[{}]", map);
				return null;
			}
			Map<String, String> payParams = Maps.newHashMap();
			// Only token_id leaves this method, and getPayURL needs nothing else.
			payParams.put("token_id", map.get("token_id"));
			return payParams;
		} catch (Exception e) {
			logger.error("[微信兴业支付]构建支付参数出错!", e);
			return null;
		}
	}

	@Override
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
		if (params == null) {
			return null;
		}
		// The token is appended without URL encoding; e.g. token "t1" gives payUrl followed by
		// "?token_id=t1".
		return payUrl + "?token_id=" + params.get("token_id");
	}
}
