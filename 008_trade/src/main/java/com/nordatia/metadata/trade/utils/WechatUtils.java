/*
 * Static helpers for Weixin payment callbacks: they flatten request parameters, convert amounts to
 * and from hundredths, and test the returned trade_state.
 */
package com.nordatia.metadata.trade.utils;

import com.nordatia.base.utils.BigDecimalUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WechatUtils {

	private static Logger logger = LoggerFactory.getLogger(WechatUtils.class);

	/**
	 * Keeps only the first value of each parameter and logs the map at info level.
	 */
	public static Map<String, String> getParams(HttpServletRequest request) {
		Map<String, String[]> requestMap = request.getParameterMap();
		Map<String, String> params = new HashMap<String, String>();
		for (Iterator<String> iterator = requestMap.keySet().iterator(); iterator.hasNext();) {
			String k = iterator.next();
			String v = requestMap.get(k)[0];
			params.put(k, v);
		}
		logger.info("[微信支付]通知回传参数:{}", params);
		return params;
	}

	/**
	 * Returns a double, so unlike HKONetPayUtils nothing is truncated or padded here.
	 */
	public static double calculateAmount(double originalAmount) {
		// 微信支付默认单位是分
		return BigDecimalUtils.multiply(originalAmount, 100.0);
	}

	/**
	 * Divides by 100, so "1234" becomes 12.34; blank input gives null.
	 */
	public static Double calculateBackAmount(String amount) {
		if (StringUtils.isNotBlank(amount)) {
			double backAmount = Double.parseDouble(amount);
			return BigDecimalUtils.divide(backAmount, 100.0);
		}
		return null;
	}

	public static boolean verifyPayBackResult(Map<String, String> backParams) {
		String trade_state = backParams.get("trade_state");
		// Only "0" counts as success. trade_state must be present, because a missing key makes
		// equals throw NullPointerException.
		if (trade_state.equals("0")) {
			return true;
		}
		return false;
	}

}
