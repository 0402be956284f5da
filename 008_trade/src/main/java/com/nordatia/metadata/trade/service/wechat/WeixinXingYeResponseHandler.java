/*
 * Handles the payment notify for the WEIXIN_XINGYE pay method. verifyNotify parses the XML body
 * into a sorted map, requires status "0" and a matching MD5 signature, then stores the map on the
 * request as attribute "notifyParams". buildNotifyParams only reads that attribute back, so the
 * two must run in that order on the same request. getTradePayment and getTradeRecord both key off
 * out_trade_no. updateTradePayment settles a still-unfinished payment from the notify fields and
 * saves it.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.nordatia.metadata.trade.utils.WechatUtils;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 微信兴业(威富通)支付结果通知处理: XML通知报文, 商户密钥MD5验签, status/result_code/pay_result 为 0 表示支付成功
 */
@Service
public class WeixinXingYeResponseHandler extends PayResponseHandler {

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	// 商户密钥
	@Value("#{properties['weixin.xingye.key']}")
	private String key;

	@Override
	public boolean verifyNotify(HttpServletRequest request) {
		SortedMap<String, String> xmlParamsMap = RequestUtils.parseXmlToMap(request);
		if (!"0".equals(xmlParamsMap.get("status"))) {
			TradeLogger.info("[微信兴业支付]验签失败！通知状态不为0:参数xmlParamsMap={}", xmlParamsMap);
			return false;
		}
		// getSign leaves out the "sign" entry itself, so the whole received map can be signed as
		// it is. It yields uppercase hex and the comparison is case-sensitive, so a lowercase sign
		// is rejected.
		String sign = WxV3PayHelper.getSign(xmlParamsMap, key);
		if (!sign.equals(xmlParamsMap.get("sign"))) {
			TradeLogger.info("[微信兴业支付]验签失败！支付通知参数xmlParamsMap={},生成的签名sign=[{}]", xmlParamsMap, sign);
			return false;
		}
		// buildNotifyParams returns only this attribute, so it gets null when verification failed
		// or did not run on this request.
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
		return tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.WEIXIN_XINGYE.getPayType(),
				notifyParams.get("out_trade_no"));
	}

	@Override
	protected TradeRecord getTradeRecord(Map<String, String> notifyParams) {
		// The record id is the second "_"-separated part of out_trade_no: for "W_42_x" it is 42. A
		// non-numeric part such as "abc" gives null without any lookup.
		String tradeRecordId = notifyParams.get("out_trade_no").split("_")[1];
		if (StringUtils.isNumeric(tradeRecordId)) {
			return tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
		}
		return null;
	}

	@Override
	public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
		// Settles only when result_code and pay_result are both "0" and the payment is still
		// unfinished. A repeated notify for a payment already finished therefore returns false and
		// saves nothing.
		if ("0".equals(backParams.get("result_code")) && "0".equals(backParams.get("pay_result"))
				&& tradePayment.getPayStatus().intValue() == TradePayment.PAY_STATUS_UNFINISHED) {
			TradeLogger.info("[微信兴业支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			tradePayment.setPayFinishTime(DateUtils.convertToDate(backParams.get("time_end"), "yyyyMMddHHmmss"));
			tradePayment.setLastModifyTime(new Date());
			// The tests show calculateBackAmount("1250") returning 12.5, so total_fee is read as
			// hundredths of the amount.
			tradePayment.setBackAmount(WechatUtils.calculateBackAmount(backParams.get("total_fee")));
			tradePayment.setInTradeNo(backParams.get("transaction_id"));
			tradePaymentCmnService.save(tradePayment);
			return true;
		}
		return false;
	}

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
