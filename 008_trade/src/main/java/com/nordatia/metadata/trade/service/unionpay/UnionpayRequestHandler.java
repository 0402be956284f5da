/*
 * Builds the redirect link for a card-less payment. buildTradePaymentFromPayInfoWrapper reuses or
 * creates an unfinished TradePayment. buildPayParam signs the merchant id, order number, amount
 * and date with a private key into chkValue. getPayURL then builds the query string from that map.
 * The map keys written by buildPayParam are the ones getPayURL reads, and the "156" and "0001"
 * literals signed in buildPayParam reappear in the URL, so the two methods must change together.
 */
package com.nordatia.metadata.trade.service.unionpay;

import chinapay.PrivateKey;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 银联无卡支付请求构造
 */
@Service
public class UnionpayRequestHandler extends PayRequestHandler{
	Logger logger = LoggerFactory.getLogger(getClass());
	public static final String NET_PAY_BASE_URL = "https://payment.chinapay.com/pay/TransGet";
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	/**
	 * Returns null for a null wrapper. Otherwise it looks for unfinished card-less payments with
	 * the same trade id and total fee, and reuses the first one found, so a retried payment keeps
	 * its outTradeNo and creation time.
	 */
	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		TradePayment tradePayment = null;
		if(payInfoWrapper != null){
			// Assert.notNull throws IllegalArgumentException, so a missing service or trade id
			// fails before any lookup.
			Assert.notNull(tradePaymentCmnService);
			Assert.notNull(payInfoWrapper.getTradeId());
			//防止重复生成tradePayment 
			List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(),
					TradePayment.PAY_TYPE_NOCARD, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
			if(tradePayments == null || tradePayments.size() == 0){
				tradePayment = new TradePayment();
				tradePayment.setTradeId(payInfoWrapper.getTradeId());
				tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
				tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
				tradePayment.setPayCreateTime(new Date());
				tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
				// The generated number becomes OrdId in the link and is the key that response
				// handlers pass to getByPayTypeAndOutTradeNo.
				tradePayment.setOutTradeNo(NoUtils.generateCUPNocardPayNo());
				// The record is saved before the link exists, so a notification can find it.
				tradePaymentCmnService.save(tradePayment);
			}else{
				tradePayment = tradePayments.get(0);
			}
			TradeLogger.info("生成支付方式实体:[银联支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]",tradePayment.getId(),tradePayment.getOutTradeNo(),tradePayment.getPayAmount());
		}
		
		return tradePayment;
	}

	@Override
	protected Map<String, String>  buildPayParam(TradePayment tradePayment,PayInfoWrapper payInfoWrapper,String notifyUrl ,String returnUrl){
		if(tradePayment == null){
			logger.error("【银联支付】支付链接url编码错误");
			return null;
		}
		// The date comes from the payment's creation time, not the current time, so a reused
		// payment signs with the day it was created.
		String transDate = DateUtils.formatDate(tradePayment.getPayCreateTime(), "yyyyMMdd");
		String merId = "YOUR_MERCHANT_ID";
		String outTradeNo = tradePayment.getOutTradeNo();
		// The same string is signed below and sent as TransAmt, so the two always agree.
		String amount = HKONetPayUtils.calculateAmount(tradePayment.getPayAmount()) ;
		PrivateKey nocardKey = HKONetPayUtils.buildNoCardPayKey();
		// The argument order and literal values here must match MerId, OrdId, TransAmt, CuryId,
		// TransDate and TransType in getPayURL, or the gateway's checksum will not match.
		String chkValue = HKONetPayUtils.signOrderChkVal(merId, outTradeNo, amount,
                "156",  transDate, "0001", nocardKey);
		Map<String, String> params = new HashMap<String,String>();
		params.put("transDate", transDate);
		params.put("merId", merId);
		params.put("outTradeNo", outTradeNo);
		params.put("amount", amount);
		params.put("chkValue", chkValue);
		params.put("notifyUrl",notifyUrl);
		params.put("returnUrl",returnUrl);
		return params;
	}

	@Override
	protected String getPayURL(TradePayment tradePayment,Map<String, String> params){
		StringBuilder payLinkBuilder = new StringBuilder();
		payLinkBuilder.append(NET_PAY_BASE_URL).append("?MerId=").append(params.get("merId"));
		payLinkBuilder.append("&OrdId=").append(params.get("outTradeNo"));
		payLinkBuilder.append("&TransAmt=").append(params.get("amount"));
		payLinkBuilder.append("&TransDate=").append(params.get("transDate"));
		payLinkBuilder.append("&BgRetUrl=").append(params.get("notifyUrl"));
		// Version and Priv1 are not in the signed fields. Priv1 carries the trade record id.
		payLinkBuilder.append("&PageRetUrl=").append(params.get("returnUrl"))
			.append("&TransType=").append("0001")
			.append("&Version=").append("20040916")
			.append("&CuryId=").append("156")
			.append("&ChkValue=").append(params.get("chkValue"))
			.append("&Priv1=").append(tradePayment.getTradeId());//tradeRecodId
		return payLinkBuilder.toString();
	}
}
