/*
 * Turns a payment request into a redirect URL through a fixed three-step template. Subclasses
 * first build the payment entity from the wrapper. They then assemble the parameter map from that
 * entity plus the notify and return URLs, and finally produce the URL from the entity and
 * parameters. Both forwardToPay overloads are final, so subclasses cannot reorder these steps. The
 * overloads differ only in whether the two URLs are logged and in passing a Spring ModelMap to the
 * URL step. App payments stop after the first step and get only the entity back.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Map;

import org.springframework.ui.ModelMap;

public abstract class PayRequestHandler {
	/*******************************************************************************
	 * 												支付请求统一处理方法
	 ******************************************************************************/

	public final String forwardToPay(PayInfoWrapper payInfoWrapper,String notifyUrl, String returnUrl) {
		TradeLogger.info("支付结果回传地址resultUrl=[{}], 支付结果通知地址notifyUrl=[{}]",returnUrl, notifyUrl);
		// 取得支付方式实体
		TradePayment tradePayment = buildTradePaymentFromPayInfoWrapper(payInfoWrapper);
		TradeLogger.info("根据请求参数生成支付方式实体:{}",tradePayment);

		// 组装交易参数
		Map<String, String> params = buildPayParam(tradePayment,payInfoWrapper, notifyUrl, returnUrl);
		TradeLogger.info("组装交易参数完成:params={}",params);
		
		// 获得支付地址
		String payUrl = getPayURL(tradePayment, params);
		
		// 获得支付跳转地址
		TradeLogger.info("生成支付跳转页面地址:payUrl=[{}]", payUrl);
		return payUrl;
	}

	 /**
	  * Uses the ModelMap variant of getPayURL, whose default here returns null, so a subclass that
	  * does not override it makes this method return null.
	  */
	 public final String forwardToPay(PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl, ModelMap model){
		// 取得支付方式实体
		TradePayment tradePayment = buildTradePaymentFromPayInfoWrapper(payInfoWrapper);
		TradeLogger.info("根据请求参数生成支付方式实体:{}",tradePayment);

		// 组装交易参数
		Map<String, String> params = buildPayParam(tradePayment,payInfoWrapper, notifyUrl, returnUrl);
		TradeLogger.info("组装交易参数完成:params={}",params);
		
		// 获得支付地址
		String payUrl = getPayURL(tradePayment, params,model);
		
		// 获得支付跳转地址
		TradeLogger.info("生成支付跳转页面地址:payUrl=[{}]", payUrl);
		return payUrl;
	}
	/**
	 * 创建APP交易支付方式实例,不做支付跳转处理
	 * @param payInfoWrapper
	 * @return TradePayment 
	 */
	public final TradePayment bulidAppTradePayment(PayInfoWrapper payInfoWrapper) {
		PayMethod payMethod = payInfoWrapper.getPayMethod();
		// Only the two app methods reach the subclass; any other method, including a null one,
		// yields null without building an entity.
		if (payMethod == PayMethod.ALIPAY_APP || payMethod == PayMethod.WEIXIN_APP) {
			// 取得支付方式实体
			TradePayment tradePayment = buildTradePaymentFromPayInfoWrapper(payInfoWrapper);
			TradeLogger.info("根据请求参数生成APP支付方式实体:{}",tradePayment);
			return tradePayment;
		} else {
			return null;
		}
		
	
	}
	
	/*******************************************************************************
	 * 												 内部模板方法
	 ******************************************************************************/
	/*
	 * 获得支付实体
	 */
	protected abstract TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper);
	
	/*
	 * 组装交易参数
	 */
	protected abstract Map<String, String> buildPayParam(
			TradePayment tradePayment,PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl);
	
	/*
	 * 获得支付地址
	 */
	protected abstract String getPayURL(TradePayment tradePayment, Map<String, String> params);

	/*
	 * 获得支付地址
	 * */
	protected String getPayURL(TradePayment tradePayment, Map<String, String> params, ModelMap model){
		return null;
	}
	
}
