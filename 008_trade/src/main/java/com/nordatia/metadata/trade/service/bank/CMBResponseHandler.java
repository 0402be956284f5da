/*
 * Handles the bank's payment notification and the browser return for a payment. verifyNotify
 * accepts a notification only when Succeed is Y and Msg starts with a fixed ten-character value.
 * buildNotifyParams copies the request fields into a map, adding outTradeNo from BillNo and
 * inTradeNo from the tail of Msg. getTradePayment finds the payment by this bank's pay type and
 * outTradeNo and writes its trade id into the same map as tradeRecordId, which getTradeRecord then
 * reads, so getTradePayment must run first. updateTradePayment marks an unfinished payment
 * finished with the returned amount, and verifyReturn checks the return data by parsing Msg with
 * PaymentResult.
 */
package com.nordatia.metadata.trade.service.bank;

import com.abc.trustpay.client.ebus.PaymentResult;
import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 招行
 */
@Service
public class CMBResponseHandler extends PayResponseHandler {

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;

	@Override
	public boolean verifyNotify(HttpServletRequest req) {
		// Any Succeed value other than Y, compared ignoring case, fails at once without reading
		// Msg; a missing parameter fails the same way.
		String succeed = req.getParameter("Succeed");
		// 支付失败直接返回，不进行验签
		if (!"Y".equalsIgnoreCase(succeed)) {
			return false;
		}
		String MSG = req.getParameter("Msg");
		TradeLogger.info("[招行支付]支付通知验签:回传参数MSG=[{}]", MSG);
		// 获取MSG前10位(分行号+商户号)
		String branchIdCoNo = MSG.substring(0, 10);
		// Only an exact match of the ten-character prefix returns true; any other prefix is logged
		// and rejected.
		if ("0592003989".equals(branchIdCoNo)) {
			return true;
		}
		TradeLogger.error("[招行支付]支付通知验签,失败:回传参数MSG=[{}]", MSG);
		return false;
	}

	@Override
	public Map<String, String> buildNotifyParams(HttpServletRequest request) {
		Map<String, String> notifyParams = Maps.newHashMap();
		String MSG = request.getParameter("Msg");
		// MSG第18位之后的部分作为内部交易号
		String inTradeNo = MSG.substring(18);
		notifyParams.put("Succeed", request.getParameter("Succeed"));
		notifyParams.put("CoNo", request.getParameter("CoNo"));
		notifyParams.put("BillNo", request.getParameter("BillNo"));
		notifyParams.put("Amount", request.getParameter("Amount"));
		notifyParams.put("Date", request.getParameter("Date"));
		notifyParams.put("MerchantPara", request.getParameter("MerchantPara"));
		notifyParams.put("Msg", MSG);
		notifyParams.put("Signature", request.getParameter("Signature"));
		notifyParams.put("outTradeNo", request.getParameter("BillNo")); // 客户订单
		// inTradeNo is everything from index 18 onward, so a 25-character Msg yields its last 7
		// characters.
		notifyParams.put("inTradeNo", inTradeNo);
		return notifyParams;
	}

	@Override
	protected TradePayment getTradePayment(Map<String, String> backParams) {
		// 获取支付方式
		TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.BANK_CMB_PC.getPayType(), backParams.get("outTradeNo"));
		TradeLogger.info("获取交易方式实体:outTradeNo=[{}], tradePayment=[{}]", backParams.get("outTradeNo"), tradePayment);
		// The trade id is stored as text under tradeRecordId so that getTradeRecord can read it
		// later from the same map.
		backParams.put("tradeRecordId", tradePayment.getTradeId()+"");
		return tradePayment;
	}
	

	@Override
	protected TradeRecord getTradeRecord(Map<String, String> backParams) {
		// 获取交易记录
		Long tradeRecordId = Long.parseLong(backParams.get("tradeRecordId"));
		// parseLong throws NumberFormatException when tradeRecordId was never put into the map.
		return tradeRecordCmnService.getTradeRecord(tradeRecordId);
	}

	@Override
	public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
		// 当支付状态为未支付时，更改TradePayment
		if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
			TradeLogger.info("[招行支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			tradePayment.setPayFinishTime(new Date());
			tradePayment.setLastModifyTime(new Date());
			// Amount is parsed as a double, so a missing or non-numeric value throws before
			// anything is saved.
			tradePayment.setBackAmount(Double.parseDouble(backParams.get("Amount")));
			tradePayment.setInTradeNo(backParams.get("inTradeNo"));
			tradePaymentCmnService.save(tradePayment);
			return true;
		}
		// A payment in any other status, such as one already finished by an earlier notification,
		// is left untouched.
		return false;
	}

	@Override
	public boolean handleReturn(Map<String, String> returnParams, Model model) {
		return false;
	}

	@Override
	public Map<String, String> buildReturnParams(HttpServletRequest request) {
		return null;
	}

	@Override
	public boolean verifyReturn(HttpServletRequest request) {
		String MSG = request.getParameter("Msg");
		try {
			// Any exception while parsing or reading the result is caught below and makes
			// verification fail.
			PaymentResult tResult = new PaymentResult(MSG);
			// 商户备注字段
			String tradeRecordId = tResult.getValue("MerchantRemarks");
			// The merchant remark is exposed as the request attribute tradeId before success is
			// checked, so it is set even when isSuccess returns false.
			request.setAttribute("tradeId", tradeRecordId);
			TradeLogger.info("[招行支付]支付通知验签:回传参数MSG=[{}],返回代码ReturnCode=[{}],错误信息ErrorMsg=[{}]", MSG, tResult.getReturnCode(), tResult.getErrorMessage());
			return tResult.isSuccess();
		} catch (Exception e) {
			TradeLogger.error("[招行支付]支付通知验签,失败:回传参数MSG=[{}]", MSG);
			return false;
		}
	}

}
