/*
 * Helpers for the Alipay WAP flow. One converts a returned amount to a Double. The other assembles
 * the parameter map for the token request, whose req_data is an XML fragment built from the
 * arguments and AlipayConfig values.
 */
package com.nordatia.metadata.trade.utils;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.config.AlipayConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AlipayUtils {

	/**
	 * 支付宝回传金额(单位元), 为空时返回null
	 */
	public static Double calculateBackAmount(String amount) {
		if (StringUtils.isNotBlank(amount)) {
			// "12.5" gives 12.5; non-numeric text throws NumberFormatException.
			return Double.parseDouble(amount);
		}
		return null;
	}

	/**
	 * WAP支付第一步(alipay.wap.trade.create.direct)取 request_token 的请求参数
	 */
	public static Map<String, String> generateTokenMap(String outTradeNo, String totalFee, String notifyUrl,
			String returnUrl, String subject) {
		String reqData = "<direct_trade_create_req><notify_url>" + notifyUrl + "</notify_url><call_back_url>" + returnUrl
				+ "</call_back_url><seller_account_name>" + AlipayConfig.sellerMail + "</seller_account_name><out_trade_no>"
				+ outTradeNo + "</out_trade_no><subject>" + subject + "</subject><total_fee>" + totalFee
				+ "</total_fee></direct_trade_create_req>";
		Map<String, String> params = new HashMap<String, String>();
		params.put("service", "alipay.wap.trade.create.direct");
		params.put("partner", AlipayConfig.partner);
		params.put("_input_charset", AlipayConfig.input_charset);
		params.put("sec_id", AlipayConfig.sign_type);
		params.put("format", "xml");
		params.put("v", "2.0");
		// req_id is the current time as a 14-digit yyyyMMddHHmmss stamp, followed by outTradeNo.
		params.put("req_id", DateUtils.formatDate(new Date(), "yyyyMMddHHmmss") + outTradeNo);
		params.put("req_data", reqData);
		return params;
	}
}
