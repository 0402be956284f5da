/*
 * Checks the MD5 signatures on WAP Alipay callbacks by rebuilding the signed text and comparing it
 * with the sign parameter; a missing sign always fails.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.wap.util;

import com.nordatia.metadata.trade.service.alipay.sdk.wap.config.AlipayConfig;

import java.util.Map;

/**
 * 支付宝WAP通知验签(MD5)
 */
public class AlipayNotify {

	/**
	 * 异步通知: 签名串为固定顺序的 service、v、sec_id、notify_data
	 */
	public static boolean verifyNotify(Map<String, String> params) {
		// The order is fixed, not sorted, a missing parameter enters the text as "null", and the
		// key is appended directly before hashing.
		String text = "service=" + params.get("service") + "&v=" + params.get("v") + "&sec_id=" + params.get("sec_id")
				+ "&notify_data=" + params.get("notify_data");
		String sign = params.get("sign");
		return sign != null && sign.equals(AlipaySubmit.md5(text + AlipayConfig.key));
	}

	/**
	 * 同步返回: 除 sign 外的参数按参数名排序拼接后签名
	 */
	public static boolean verifyReturn(Map<String, String> params) {
		String sign = params.get("sign");
		return sign != null && sign.equals(AlipaySubmit.buildRequestMysign(params));
	}
}
