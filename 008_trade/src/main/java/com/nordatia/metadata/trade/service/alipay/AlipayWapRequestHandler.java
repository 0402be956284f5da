/*
 * Prepares Alipay WAP payments in three steps. First it finds or creates the unfinished payment
 * row. Next it builds the signed request: it asks the configured WAP gateway for a request token,
 * URL-decodes the reply, wraps the extracted token in an authAndExecute request and signs the
 * parameter map. Finally getPayURL joins the gateway address with those parameters. Failures while
 * building parameters are logged and give null, which getPayURL turns into a null URL.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.config.AlipayConfig;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.util.AlipayCore;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.util.AlipaySubmit;
import com.nordatia.metadata.trade.utils.AlipayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>支付宝WAP支付请求处理</p>
 */
@Service
public class AlipayWapRequestHandler extends PayRequestHandler {
	Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	
	//支付宝WAP网关地址
	@Value("#{properties['alipay.wap.gateway']}")
	private String ALIPAY_GATEWAY_WAP;

	/**给支付宝付款新请求地址*/
	private static final String ALIPAY_GATEWAY_NEW = "https://mapi.alipay.com/gateway.do?";

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(
			PayInfoWrapper payInfoWrapper) {
		TradePayment tradePayment = null;
		// A null wrapper yields a null payment and no lookup.
		if(payInfoWrapper != null){
			//查询支付流水表,看此次交易是否已有对应支付方式的支付实体
			List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(
					payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_ALIPAY_WAP,
					payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
			if(tradePayments == null || tradePayments.size() == 0){//流水表中,不存在此次交易的支付宝支付流水记录
				tradePayment = new TradePayment();
				tradePayment.setTradeId(payInfoWrapper.getTradeId());
				// The lookup filters on the WAP constant, while the new row takes its pay type
				// from the wrapper's pay method.
				tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
				tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);//支付状态  0:未支付 1:支付成功
				tradePayment.setPayCreateTime(new Date());
				tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
				//生成支付宝WAP交易流水
				String outTradeNo = NoUtils.generateAlipayWapPayNo()+ "_" + payInfoWrapper.getTradeId();
				// The out trade number is the generated number, an underscore and the trade id;
				// for trade 42, it ends in "_42".
				tradePayment.setOutTradeNo(outTradeNo);
				//保存到交易支付流水表
				tradePaymentCmnService.save(tradePayment);
			}else{//存在支付流水记录
				// When several rows match, only the first is used.
				tradePayment = tradePayments.get(0);
			}
			TradeLogger.info("生成支付方式实体:[支付宝WAP],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]",
					tradePayment.getId(), tradePayment.getOutTradeNo(), Double.valueOf(tradePayment.getPayAmount()));
		}
		return tradePayment;
	}

	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment,
			PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
		
		// A null payment stops here, and getPayURL then returns null for the null parameters.
		if(tradePayment == null){
			logger.error("【支付宝WAP】tradePayment不能为null");
			return null;
		}
		
		// The first gateway call only fetches a token, and its reply is URL-decoded with the
		// configured charset before the token is extracted.
		try {
			/**把请求参数打包成数组**/
			Map<String, String> sParaTempToken = AlipayUtils.generateTokenMap(tradePayment.getOutTradeNo(),
					tradePayment.getPayAmount()+"", notifyUrl, returnUrl, payInfoWrapper.getDetail());
			/***请求支付宝获取token***/
			String sHtmlTextToken = AlipaySubmit.buildRequest(ALIPAY_GATEWAY_WAP, 
					"","", sParaTempToken);
			//URLDECODE返回的信息
			sHtmlTextToken = URLDecoder.decode(sHtmlTextToken,AlipayConfig.input_charset);
			//获取token
			String request_token = AlipaySubmit.getRequestToken(sHtmlTextToken);

			//已获得token请求支付宝发起支付，拼装请求
			String req_data =  "<auth_and_execute_req><request_token>"+request_token+"</request_token></auth_and_execute_req>";
			// These parameters form the second request, which carries the token inside req_data.
			Map<String, String> aliParams = Maps.newHashMap();
			aliParams.put("service", "alipay.wap.auth.authAndExecute");
			aliParams.put("partner", AlipayConfig.partner);
			aliParams.put("sec_id", AlipayConfig.sign_type);
			aliParams.put("format","xml");
			aliParams.put("v","2.0");
			aliParams.put("req_data", req_data);
			/**
			 * 签名
			 */
			String sign = AlipaySubmit.buildRequestMysign(aliParams);
			// The signature is computed over the map before the sign key is added, so it covers
			// only the six fields above.
			aliParams.put("sign", sign);
			return aliParams;
		} catch (Exception e) {
			// Any failure in the token call, decoding or signing ends in a null result.
			logger.error("【支付宝WAP】构造支付参数错误",e);
		}
		return null;
	}

	@Override
	protected String getPayURL(TradePayment tradePayment,
			Map<String, String> params) {
		// Null or empty parameters give a null URL; otherwise the joined parameter string is
		// appended to the gateway address.
		if(params != null && params.size() > 0){
			return ALIPAY_GATEWAY_WAP + AlipayCore.createLinkString(params);
		}
		return null;
	}

}
