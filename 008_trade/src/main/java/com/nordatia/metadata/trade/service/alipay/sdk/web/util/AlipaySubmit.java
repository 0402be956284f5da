/*
 * Produces the MD5 request signature for the WEB Alipay interface, which AlipayNotify also uses to
 * check incoming signatures.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.web.util;

import com.nordatia.metadata.trade.service.alipay.sdk.web.config.AlipayConfig;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝即时到账接口请求签名
 */
public class AlipaySubmit {

	/**
	 * MD5签名: 除去空值、sign、sign_type后按参数名排序拼接, 末尾加上密钥后取MD5(输入字符集编码, 小写十六进制)
	 */
	public static String buildRequestMysign(Map<String, String> params) {
		// Keys are matched case-insensitively, so "SIGN" and "Sign_Type" are dropped too, and null
		// or empty values never reach the signed text.
		Map<String, String> signParams = new HashMap<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equalsIgnoreCase(e.getKey())
					&& !"sign_type".equalsIgnoreCase(e.getKey())) {
				signParams.put(e.getKey(), e.getValue());
			}
		}
		String text = AlipayCore.createLinkString(signParams) + AlipayConfig.key;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName(AlipayConfig.input_charset)));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0 to 255 and printed as two lowercase hex digits, e.g. -1
				// gives "ff", for a 32-character result.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
