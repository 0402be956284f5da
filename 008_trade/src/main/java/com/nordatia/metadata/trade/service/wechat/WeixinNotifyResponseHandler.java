/*
 * Handles WeChat Pay result notifications for the unified-order payments. verifyNotify parses the
 * XML body, checks return_code and the sign made with the merchant pay key, and stores the map on
 * the request; buildNotifyParams reads it back, so it yields data only after a successful
 * verifyNotify on the same request. The payment is found by pay type and out_trade_no, and the
 * trade record by the number after the underscore. updateTradePayment marks an unpaid payment as
 * paid. Subclasses only supply the pay type.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxConfigUtil;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.nordatia.metadata.trade.utils.WechatUtils;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;

/**
 * 微信支付(统一下单)结果通知处理: XML通知报文, 商户支付密钥MD5验签, 商户订单号为"X_交易记录id"。
 * 子类给出支付方式编码。
 */
public abstract class WeixinNotifyResponseHandler extends PayResponseHandler {

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	/** 支付方式编码 */
	protected abstract int getPayType();

	/**
	 * 解析通知报文并验签, 验签通过后把参数存入request属性notifyParams
	 */
	@Override
	public boolean verifyNotify(HttpServletRequest request) {
		SortedMap<String, String> xmlParamsMap = RequestUtils.parseXmlToMap(request);
		// A missing return_code also fails, since equalsIgnoreCase(null) is false.
		if (!"SUCCESS".equalsIgnoreCase(xmlParamsMap.get("return_code"))) {
			TradeLogger.info("[微信支付]验签失败！微信支付通知为'支付失败':参数xmlParamsMap={}", xmlParamsMap);
			return false;
		}
		String sign = WxV3PayHelper.getSign(xmlParamsMap, WxConfigUtil.PAY_KEY);
		// A missing received sign fails here as well, because equals(null) is false.
		if (!sign.equals(xmlParamsMap.get("sign"))) {
			TradeLogger.info("[微信支付]验签失败！支付通知参数xmlParamsMap={},生成的签名sign=[{}]", xmlParamsMap, sign);
			return false;
		}
		// buildNotifyParams reads this attribute back, so it returns null unless verifyNotify
		// succeeded on the same request.
		request.setAttribute("notifyParams", xmlParamsMap);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> buildNotifyParams(HttpServletRequest request) {
		return (Map<String, String>) request.getAttribute("notifyParams");
	}

	@Override
	protected TradePayment getTradePayment(Map<String, String> notifyParams) {
		// The lookup is limited to the subclass's pay type.
		return tradePaymentCmnService.getByPayTypeAndOutTradeNo(getPayType(), notifyParams.get("out_trade_no"));
	}

	@Override
	protected TradeRecord getTradeRecord(Map<String, String> notifyParams) {
		// Example: "X_1024" gives "1024" and loads trade record 1024; "X_12a" fails isNumeric and
		// yields null.
		String tradeRecordId = notifyParams.get("out_trade_no").split("_")[1];
		if (StringUtils.isNumeric(tradeRecordId)) {
			return tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
		}
		return null;
	}

	/**
	 * result_code 为 SUCCESS 且支付实体仍为未支付时更新为已支付
	 */
	@Override
	public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
		// The unpaid check makes a repeated notification for an already finished payment return
		// false without saving again.
		if ("SUCCESS".equalsIgnoreCase(backParams.get("result_code")) && tradePayment.getPayStatus().intValue() == TradePayment.PAY_STATUS_UNFINISHED) {
			TradeLogger.info("[微信支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			tradePayment.setPayFinishTime(DateUtils.convertToDate(backParams.get("time_end"), "yyyyMMddHHmmss"));
			tradePayment.setLastModifyTime(new Date());
			// total_fee comes back in fen and is turned into the stored amount by
			// calculateBackAmount; transaction_id becomes inTradeNo.
			tradePayment.setBackAmount(WechatUtils.calculateBackAmount(backParams.get("total_fee")));
			tradePayment.setInTradeNo(backParams.get("transaction_id"));
			tradePaymentCmnService.save(tradePayment);
			return true;
		}
		return false;
	}

	/**
	 * 微信支付没有带签名的同步返回, 页面跳转直接通过
	 */
	@Override
	public boolean verifyReturn(HttpServletRequest request) {
		return true;
	}

	@Override
	public Map<String, String> buildReturnParams(HttpServletRequest request) {
		return RequestUtils.getParamsMap(request);
	}

	@Override
	public boolean handleReturn(Map<String, String> returnParams, Model model) {
		return true;
	}
}
