/*
 * Handles Alipay APP payment notifications: it verifies the signature over all request parameters,
 * finds the payment by out_trade_no, and then finds the trade record. getTradePayment must run
 * before getTradeRecord, because it writes the tradeId into the shared parameter map that
 * getTradeRecord reads. updateTradePayment marks an unfinished payment as finished when the
 * notification reports success. The browser-return methods return false or null.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.web.util.AlipayNotify;
import com.nordatia.metadata.trade.utils.AlipayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 类说明:支付宝APP支付宝支付响应接口
 */
@Service
public class AlipayAppResponseHandler extends PayResponseHandler {

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Override
	public boolean verifyNotify(HttpServletRequest request) {
		//获取支付宝POST过来反馈信息
		Map<String,String> params = RequestUtils.getParamsMap(request);
		TradeLogger.info("[支付宝APP]支付通知->验签开始:验签参数=[{}]", params);
		// The whole request parameter map is verified as received.
		boolean result = AlipayNotify.verifyForApp(params);
		if(result){
			TradeLogger.info("[支付宝APP]支付通知->验签成功");
			return true;
		}else{
			TradeLogger.info("[支付宝APP]支付通知->验签失败:验签参数=[{}]", params);
			return false;
		}
	}

	@Override
	public Map<String,String> buildNotifyParams(HttpServletRequest request) {
		return RequestUtils.getParamsMap(request);
	}

	@Override
	protected TradePayment getTradePayment(Map<String, String> backParams) {
		// The lookup is limited to the APP pay type, so the same out_trade_no under another pay
		// type is not matched.
		TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(
				PayMethod.ALIPAY_APP.getPayType(), backParams.get("out_trade_no"));
		if(tradePayment != null){//保存交易流水Id
			// The caller's map is changed here; getTradeRecord depends on this key.
			backParams.put("tradeId", tradePayment.getTradeId().toString());
		}
		return tradePayment;
	}

	@Override
	protected TradeRecord getTradeRecord(Map<String, String> backParams) {
		String tradeId = backParams.get("tradeId");
		// A missing tradeId, meaning no payment was found, gives a null trade record.
		if(StringUtils.isBlank(tradeId)){
			return null;
		}
		return tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeId));
	}

	@Override
	public boolean updateTradePayment(TradePayment tradePayment,
			Map<String, String> backParams) {
		String trade_status = backParams.get("trade_status");
		boolean result = false;
		// Only an unfinished payment is updated, so a repeated success notification for a finished
		// payment returns false and saves nothing.
		if((trade_status.equals("TRADE_FINISHED") || trade_status.equals("TRADE_SUCCESS"))
				&& tradePayment.getPayStatus().intValue() == TradePayment.PAY_STATUS_UNFINISHED){
			TradeLogger.info("[支付宝APP]支付成功！开始更新支付实体,更新前tradePayment=[{}]", tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			// The payment time, paid total and Alipay trade number are taken from the notification
			// parameters.
			tradePayment.setPayFinishTime(DateUtils.convertToDateTime(backParams.get("gmt_payment")));
			tradePayment.setLastModifyTime(new Date());
			tradePayment.setBackAmount(AlipayUtils.calculateBackAmount(backParams.get("total_fee")));
			tradePayment.setInTradeNo(backParams.get("trade_no"));//设置支付宝交易单号
			tradePaymentCmnService.save(tradePayment);
			result = true;
		}
		return result;
	}

	@Override
	public boolean verifyReturn(HttpServletRequest request) {
		// Browser-return handling is not done for APP payments; all three return methods report
		// nothing.
		return false;
	}

	@Override
	public Map<String, String> buildReturnParams(HttpServletRequest request) {
		return null;
	}

	@Override
	public boolean handleReturn(Map<String,String> returnParams, Model model) {
		return false;
	}

}
