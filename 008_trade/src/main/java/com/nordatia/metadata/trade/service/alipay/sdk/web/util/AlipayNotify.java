/*
 * verifyForApp checks app notifications exactly as verify does; both fail when sign is missing and
 * otherwise compare it with the signature recomputed by AlipaySubmit.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.web.util;

import java.util.Map;

/**
 * 支付宝通知(异步通知、同步返回、APP通知)验签: 按 AlipaySubmit 的规则重算MD5签名并与 sign 比较
 */
public class AlipayNotify {

	public static boolean verify(Map<String, String> params) {
		String sign = params.get("sign");
		return sign != null && sign.equals(AlipaySubmit.buildRequestMysign(params));
	}

	public static boolean verifyForApp(Map<String, String> params) {
		return verify(params);
	}
}
