/*
 * Handles the mobile payment channel's notifications and browser returns. Signatures are checked
 * by SDKUtil.validate over every request parameter, re-read in the charset named by the request's
 * own "encoding" parameter. The payment is found by mobile pay type and "orderId", and is marked
 * finished only when respCode is "00". getTradePayment writes "tradeRecordId" into the shared
 * params map and getTradeRecord reads it, so on a given map the payment lookup must come first.
 */
package com.nordatia.metadata.trade.service.unionpay;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.unionpay.acp.sdk.SDKUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 银联移动支付通知处理器
 */
@Service
public class UnionpayMobileResponseHandler extends PayResponseHandler {
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	/**
	 * Returns false, rather than throwing, both when validation fails and when the declared
	 * encoding is not supported.
	 */
	@Override
	public boolean verifyNotify(HttpServletRequest request) {
		try {
			// This has to run before any getParameter call, because the servlet container ignores
			// a new character encoding once parameters have been parsed; ISO-8859-1 keeps each
			// byte intact for re-decoding.
			request.setCharacterEncoding("ISO-8859-1");
			String encoding = request.getParameter("encoding");
			// The charset taken from the "encoding" parameter is used to rebuild the full
			// parameter map, and SDKUtil.validate checks that same charset.
			Map<String, String> valideData = HKONetPayUtils.getAllRequestParamByEncoding(request, encoding);
			TradeLogger.info("[银联移动支付]支付通知验签,开始，验签参数valideData=[{}]", valideData);
			boolean result = SDKUtil.validate(valideData, encoding);
			if (!result) {
				TradeLogger.error("[银联移动支付]支付通知验签,失败:验签参数valideData=[{}]", valideData);
				return false;
			}
			TradeLogger.info("[银联移动支付]验证支付通知签名成功");
			return true;
		} catch (UnsupportedEncodingException e) {
			TradeLogger.error("[银联移动支付]验证支付通知签名出现异常", e);
		}
		return false;
	}

	@Override
	public Map<String, String> buildNotifyParams(HttpServletRequest request) {
		Map<String, String> notifyParams = RequestUtils.getParamsMap(request);
		return notifyParams;
	}

	/**
	 * The payment's trade id is stored in backParams as text under "tradeRecordId", which is the
	 * only place getTradeRecord gets the id from.
	 */
	@Override
	protected TradePayment getTradePayment(Map<String, String> backParams) {
		TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(
				PayMethod.UNIONPAY_MOBILE.getPayType(), backParams.get("orderId"));
		backParams.put("tradeRecordId", tradePayment.getTradeId() + "");
		return tradePayment;
	}

	@Override
	protected TradeRecord getTradeRecord(Map<String, String> backParams) {
		// The value comes from getTradePayment on the same map; if that call has not run, the
		// entry is null and parseLong throws NumberFormatException.
		Long tradeRecordId = Long.parseLong(backParams.get("tradeRecordId"));
		return tradeRecordCmnService.getTradeRecord(tradeRecordId);
	}

	@Override
	public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
		String respCode = backParams.get("respCode");
		// Only a "00" response on a payment that is still unfinished is applied. A repeated
		// notification for a finished payment returns false and saves nothing, so the first finish
		// time is kept.
		if (respCode.equals("00") && tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
			TradeLogger.info("[银联移动支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			tradePayment.setPayFinishTime(new Date());
			tradePayment.setLastModifyTime(new Date());
			// Records the amount reported in txnAmt rather than the requested payAmount, converted
			// back to a number by revertCalculateAmount.
			tradePayment.setBackAmount(HKONetPayUtils.revertCalculateAmount(backParams.get("txnAmt")));
			// queryId is stored here, while orderId, which is our outTradeNo, is only used for the
			// lookup.
			tradePayment.setInTradeNo(backParams.get("queryId"));
			tradePaymentCmnService.save(tradePayment);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleReturn(Map<String, String> backParams, Model model) {
		String totalFee = backParams.get("txnAmt");
		String status = backParams.get("respCode");
		double payAmount = HKONetPayUtils.revertCalculateAmount(totalFee);
		// The amount is put into the model whatever the response code, so the page receives it on
		// failure too.
		model.addAttribute("payAmount", payAmount);
		if (status.equals("00")) {
			return true;
		}
		return false;
	}

	/**
	 * Same check as verifyNotify, with different log text.
	 */
	@Override
	public boolean verifyReturn(HttpServletRequest request) {
		try {
			request.setCharacterEncoding("ISO-8859-1");
			String encoding = request.getParameter("encoding");
			Map<String, String> valideData = HKONetPayUtils.getAllRequestParamByEncoding(request, encoding);
			TradeLogger.info("[银联移动支付]验证返回签名开始，验签参数valideData=[{}]", valideData);
			boolean result = SDKUtil.validate(valideData, encoding);
			if (!result) {
				TradeLogger.error("[银联移动支付]验证返回签名失败:验签参数valideData=[{}]", valideData);
				return false;
			}
			TradeLogger.info("[银联移动支付]验证返回签名成功");
			return true;
		} catch (UnsupportedEncodingException e) {
			TradeLogger.error("[银联移动支付]验证返回签名出现异常", e);
		}
		return false;
	}

	@Override
	public Map<String, String> buildReturnParams(HttpServletRequest request) {
		return null;
	}

}
