/*
 * Prepares UnionPay mobile payments in two steps: it finds or creates an unfinished payment entity
 * for a trade, then builds and signs the parameter map for the UnionPay front transaction request.
 * The UnionPay SDK configuration is loaded in the constructor, which also caches the front request
 * URL for getPayLink. getPayURL instead reads that URL from the configuration on every call.
 * getPayParams chains the two steps, passing the new or reused payment straight into
 * buildPayParam.
 */
package com.nordatia.metadata.trade.service.unionpay;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.unionpay.acp.sdk.SDKConfig;
import com.unionpay.acp.sdk.SDKUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 银联移动支付业务
 */
@Service
public class UnionpayMobileRequestHandler extends PayRequestHandler {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	// 前台交易请求url
	private String PAY_LINK = null;

	public UnionpayMobileRequestHandler() {
		// The properties must be loaded before the front URL is read, since the URL comes from
		// that loaded configuration; both happen once per instance.
		SDKConfig.getConfig().loadPropertiesFromSrc();
		PAY_LINK = SDKConfig.getConfig().getFrontRequestUrl();
	}

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		TradePayment tradePayment= null;
		if(payInfoWrapper != null){
			List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(),
					TradePayment.PAY_TYPE_NOCARD_MOBILE, payInfoWrapper.getTotalFee(),
					TradePayment.PAY_STATUS_UNFINISHED);

			// The first unfinished payment of type PAY_TYPE_NOCARD_MOBILE with the same trade and
			// fee is reused. Otherwise a new one is created and saved with a no-card pay number.
			if(tradePayments == null || tradePayments.size() == 0){
				tradePayment = new TradePayment();
				tradePayment.setTradeId(payInfoWrapper.getTradeId());
				tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
				tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
				tradePayment.setPayCreateTime(new Date());
				tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
				tradePayment.setOutTradeNo(NoUtils.generateCUPNocardPayNo());
				tradePaymentCmnService.save(tradePayment);
			} else {
				tradePayment = tradePayments.get(0);
			}

			TradeLogger.info("生成支付方式实体:[银联移动支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
		}

		return tradePayment;
	}

	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper,
												String notifyUrl, String returnUrl) {
		if (tradePayment == null) {
			logger.error("【银联移动支付】tradePayment不能为null");
			return null;
		}
		String outTradeNo = tradePayment.getOutTradeNo();
		// 签名map
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "5.0.0");
		params.put("encoding", "UTF-8");
		params.put("signMethod", "01");
		params.put("txnType", "01"); // 交易类型
		params.put("txnSubType", "01"); // 交易子类型
		params.put("bizType", "000201"); // 业务类型
		params.put("channelType", "08"); // 渠道类型
		params.put("frontUrl", returnUrl);
		params.put("backUrl", notifyUrl);
		params.put("accessType", "0"); // 接入类型，商户接入填0 0- 商户 ， 1- 收单， 2-
										// 平台商户
		params.put("merId", "YOUR_MER_ID");
		params.put("orderId", outTradeNo);// 商户订单号
		// txnTime comes from the payment's creation time, so a reused payment resends its original
		// time rather than the current one.
		params.put("txnTime", DateUtils.formatDate(tradePayment.getPayCreateTime(), "yyyyMMddHHmmss")); // 商户发送交易时间，格式:YYYYMMDDhhmmss
		params.put("txnAmt", HKONetPayUtils.calculateAmountWap(tradePayment.getPayAmount()) + ""); // 交易金额，单位分
		params.put("currencyCode", "156"); // 交易币种
		params.put("reqReserved", String.valueOf(payInfoWrapper.getTradeId()));// 请求方保留域，透传字段，查询、通知、对账文件中均会原样出现

		/**
		 * 签名
		 */
		SDKUtil.sign(params, "UTF-8");

		// SDKUtil.sign works on the map in place, so the returned map carries the signature
		// fields; anything put into params after signing would not be covered by it.
		return params;
	}

	@Override
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
		// Reads the URL from the SDK configuration on each call, not the PAY_LINK value cached in
		// the constructor.
		return SDKConfig.getConfig().getFrontRequestUrl();
	}

	public Map<String, String> getPayParams(PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
		// A null wrapper gives a null payment, which makes buildPayParam log an error and return
		// null.
		TradePayment tradePayment = this.buildTradePaymentFromPayInfoWrapper(payInfoWrapper);

		return buildPayParam(tradePayment, payInfoWrapper, notifyUrl, returnUrl);
	}

	public String getPayLink() {
		// Returns the front request URL captured at construction.
		return PAY_LINK;
	}
}
