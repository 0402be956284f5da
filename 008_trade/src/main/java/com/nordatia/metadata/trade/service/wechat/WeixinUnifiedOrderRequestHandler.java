/*
 * Drives a WeChat unified-order payment in the three PayRequestHandler steps: find or create the
 * unpaid TradePayment, post a signed XML request to the unified-order URL, then turn the prepay id
 * into the parameters the page uses to start payment. Subclasses choose the pay type and the trade
 * type. JSAPI results carry a paySign for the in-browser call, and NATIVE results carry the code
 * URL instead. A null input or a failed call makes each later step return null, so a failure shows
 * up as a null pay URL.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxConfigUtil;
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
import org.springframework.ui.ModelMap;

/**
 * 经微信统一下单接口发起的支付(公众号JSAPI、网页扫码): 支付方式实体、统一下单、调起支付的参数。
 * 子类给出支付方式编码和统一下单的 trade_type。
 */
public abstract class WeixinUnifiedOrderRequestHandler extends PayRequestHandler {

	Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Value("#{properties['weixin.pay.unifiedorderUrl']}")
	private String unifiedOrderUrl;

	/** 支付方式编码 */
	protected abstract int getPayType();

	/** 统一下单的交易类型: JSAPI 或 NATIVE */
	protected abstract String getTradeType();

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		if (payInfoWrapper == null) {
			return null;
		}
		// 同一交易、支付方式、金额且未支付的支付实体直接使用, 否则新建
		TradePayment tradePayment;
		// Only the first match is reused. A new payment gets its out_trade_no from
		// generateWeixinPayNo with the trade id, and WeixinNotifyResponseHandler reads the trade
		// record id after the underscore of that number, so the two must agree.
		List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(),
				getPayType(), payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
		if (tradePayments == null || tradePayments.size() == 0) {
			tradePayment = new TradePayment();
			tradePayment.setTradeId(payInfoWrapper.getTradeId());
			tradePayment.setPayType(getPayType());
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
			tradePayment.setPayCreateTime(new Date());
			tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
			tradePayment.setOutTradeNo(NoUtils.generateWeixinPayNo(payInfoWrapper.getTradeId() + ""));
			tradePaymentCmnService.save(tradePayment);
		} else {
			tradePayment = tradePayments.get(0);
		}
		TradeLogger.info("生成支付方式实体:[微信支付{}],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", getTradeType(),
				tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
		return tradePayment;
	}

	/**
	 * 调用统一下单接口; 下单失败或出错时返回null
	 */
	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper,
			String notifyUrl, String returnUrl) {
		if (tradePayment == null) {
			logger.error("【微信支付】tradePayment为null");
			return null;
		}
		try {
			TreeMap<String, String> requestParams = Maps.newTreeMap();
			// Kept in a variable because the same value is sent again as nonceStr in the client
			// parameters below.
			String nonceStr = WxV3PayHelper.CreateNoncestr();
			requestParams.put("appid", WxConfigUtil.APP_ID);
			requestParams.put("mch_id", WxConfigUtil.MCHID);
			requestParams.put("nonce_str", nonceStr);
			requestParams.put("body", payInfoWrapper.getDetail());
			requestParams.put("attach", "tradeId=" + tradePayment.getTradeId());
			requestParams.put("out_trade_no", tradePayment.getOutTradeNo());
			// 金额单位为分
			requestParams.put("total_fee", (long) BigDecimalUtils.multiply(tradePayment.getPayAmount(), 100.0) + "");
			requestParams.put("spbill_create_ip", payInfoWrapper.getClientIP());
			// The order expires 30 minutes after this request, formatted from the server's clock.
			requestParams.put("time_expire", DateUtils.formatDate(DateUtils.addMinutes(new Date(), 30), "yyyyMMddHHmmss"));
			requestParams.put("notify_url", notifyUrl);
			requestParams.put("trade_type", getTradeType());
			requestParams.put("product_id", tradePayment.getTradeId() + "");
			// Put after every other field so all of them are in the map when the sign is computed.
			requestParams.put("sign", WxV3PayHelper.getSign(requestParams, WxConfigUtil.PAY_KEY));
			String result = HttpRequestUtils.sendHttpsRequest(unifiedOrderUrl, "POST", WxV3PayHelper.getRequestXml(requestParams));
			Map<String, String> map = XMLUtil.doXMLParse(result);
			// Both the communication code and the business code must be SUCCESS; a missing code
			// counts as failure.
			if (!"SUCCESS".equalsIgnoreCase(map.get("return_code")) || !"SUCCESS".equalsIgnoreCase(map.get("result_code"))) {
				logger.error("[微信支付]统一下单失败,result=[{}]", map);
				return null;
			}

			// 调起支付需要的参数
			TreeMap<String, String> payParams = Maps.newTreeMap();
			payParams.put("appId", WxConfigUtil.APP_ID);
			// Seconds since the epoch, milliseconds divided by 1000; e.g. 1700000000123 gives
			// 1700000000.
			payParams.put("timeStamp", Long.toString(new Date().getTime() / 1000));
			payParams.put("nonceStr", nonceStr);
			payParams.put("package", "prepay_id=" + map.get("prepay_id"));
			// For NATIVE the page needs codeUrl and no paySign is made. For JSAPI, signType is
			// added first and paySign is computed over appId, timeStamp, nonceStr, package and
			// signType, then added, so it does not cover itself.
			if ("NATIVE".equals(getTradeType())) {
				payParams.put("codeUrl", map.get("code_url"));
			} else {
				payParams.put("signType", "MD5");
				payParams.put("paySign", WxV3PayHelper.getSign(payParams, WxConfigUtil.PAY_KEY));
			}
			return payParams;
		} catch (Exception e) {
			logger.error("[微信支付]构建支付参数出错!", e);
			return null;
		}
	}

	/**
	 * 本站微信支付页地址, 带上调起支付的参数; 没有参数时返回null
	 */
	@Override
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
		if (params == null) {
			return null;
		}
		// Values are appended as they are, without URL encoding; e.g. trade 7 with {appId=A} gives
		// the prefix plus "?showwxpaytitle=1&tradeLogId=7&appId=A".
		StringBuilder url = new StringBuilder(WxConfigUtil.WEIXIN_PAY_PREFIX + "?showwxpaytitle=1&tradeLogId=" + tradePayment.getTradeId());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		return url.toString();
	}

	/**
	 * 调起支付的参数放入model, 返回本站微信支付页地址; 没有参数时返回null
	 */
	@Override
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params, ModelMap model) {
		if (params == null) {
			return null;
		}
		// Each parameter becomes a model attribute of the same name, and the returned URL adds
		// wxjsapi=true only for JSAPI.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			model.addAttribute(entry.getKey(), entry.getValue());
		}
		return WxConfigUtil.WEIXIN_PAY_PREFIX + "?showwxpaytitle=1" + ("JSAPI".equals(getTradeType()) ? "&wxjsapi=true" : "")
				+ "&tradeLogId=" + tradePayment.getTradeId();
	}
}
