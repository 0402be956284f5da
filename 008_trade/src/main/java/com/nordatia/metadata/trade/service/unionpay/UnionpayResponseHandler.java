/*
 * Verifies web gateway callbacks by checking "checkvalue" with SecureLink.verifyTransResponse,
 * using the callback's orderno, amount, transdate and status along with fixed merchant, currency
 * and transaction-type literals. Payments are found by UNIONPAY pay type and orderno, and trade
 * records through the payment's trade id. A "1001" status on an unfinished payment marks it
 * finished. Returns reuse the notification's verification and parameter map, so both paths read
 * the same field names.
 */
package com.nordatia.metadata.trade.service.unionpay;

import chinapay.PrivateKey;
import chinapay.SecureLink;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 银联支付通知处理器
 */
@Service
public class UnionpayResponseHandler extends PayResponseHandler {
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Override
	public boolean verifyNotify(HttpServletRequest request) {
		Map<String,String> params = RequestUtils.getParamsMap(request);

		// buildPubKey returns a chinapay PrivateKey object, which is the type SecureLink's
		// constructor accepts; null means the key could not be built.
		PrivateKey key = HKONetPayUtils.buildPubKey();
		if (key==null) {
			TradeLogger.info("[银联支付WEB]支付通知验签失败:id为" + params.get("Priv1") + "的交易key创建失败!");
			return false;
		}
		SecureLink secureLink = new SecureLink(key);
		TradeLogger.info("[银联支付WEB]支付通知验签,开始:验签参数={}", params);
		// The order is merchant, order number, amount, currency, date and transaction type,
		// followed by status and the checksum; the literals match those signed in
		// UnionpayRequestHandler.
		boolean result = secureLink.verifyTransResponse("YOUR_MERCHANT_ID",
				params.get("orderno"), params.get("amount"),
				"156", params.get("transdate"), "0001",
				params.get("status"), params.get("checkvalue"));
		if(!result) {
			TradeLogger.info("【银联支付WEB】支付通知验签,失败:验签参数={}",params);
			return false;
		}
		TradeLogger.info("【银联支付WEB】支付通知验签,成功！");
		return true;
	}
	@Override
	public Map<String, String> buildNotifyParams(HttpServletRequest request) {
		Map<String,String> notifyParams = RequestUtils.getParamsMap(request);
		return notifyParams;
	}

	@Override
	protected TradeRecord getTradeRecord(Map<String,String> backParams) {
		// 通过订单号对应的支付记录获取交易记录id
		String orderNo = backParams.get("orderno");
		// Returns null at each missing step: a blank orderno, no matching payment, or no trade id.
		if (StringUtils.isBlank(orderNo)) {
			return null;
		}
		TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(
				PayMethod.UNIONPAY.getPayType(), orderNo);
		if (tradePayment == null) {
			return null;
		}
		// String.valueOf turns a null trade id object into the text "null", which the condition
		// below rejects.
		String tradeRecordId = String.valueOf(tradePayment.getTradeId());
		if (StringUtils.isNotBlank(tradeRecordId) && !"null".equals(tradeRecordId)) {
			return tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
		}
		return null;
	}

	@Override
	protected TradePayment getTradePayment(Map<String, String> backParams) {
		return tradePaymentCmnService.getByPayTypeAndOutTradeNo(
				PayMethod.UNIONPAY.getPayType(), backParams.get("orderno"));
	}

	@Override
	public boolean updateTradePayment(TradePayment tradePayment,Map<String,String> backParams) {
		String trade_status = backParams.get("status");
		// "1001" is the only status treated as success. A repeat notification for a finished
		// payment returns false and saves nothing.
		if (trade_status.equals("1001")&&tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED){
			TradeLogger.info("[银联支付]支付成功！开始更新支付方式实体:tradePayment={}",tradePayment);
			tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
			tradePayment.setPayFinishTime(new Date());
			tradePayment.setLastModifyTime(new Date());
			tradePayment.setBackAmount(HKONetPayUtils.revertCalculateAmount(backParams.get("amount")));
			// Unlike the mobile handler, inTradeNo here is the same orderno used to find the
			// payment.
			tradePayment.setInTradeNo(backParams.get("orderno"));
			tradePaymentCmnService.save(tradePayment);
			return true;
		}
		return false;
	}

	@Override
	public Map<String, String> buildReturnParams(HttpServletRequest request) {
		return RequestUtils.getParamsMap(request);
	}

	@Override
	public boolean verifyReturn(HttpServletRequest request) {
		// Returns are checked exactly like notifications, using the same fields and key.
		return verifyNotify(request);
	}

	@Override
	public boolean handleReturn(Map<String,String> backParams,Model model) {
		String status = backParams.get("status");
		// The amount reaches the model only on success; any other status returns false with the
		// model untouched.
		if(status.equals("1001")) {
			String totalFee = backParams.get("amount");
			double payAmount = HKONetPayUtils.revertCalculateAmount(totalFee);
			model.addAttribute("payAmount", payAmount);
			return true;
		}
		return false;
	}

}
