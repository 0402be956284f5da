/*
 * Builds and signs WeChat-style pay messages. CreateNoncestr supplies a random nonce, getSign
 * computes the MD5 signature over the sorted parameters plus the merchant key, and getRequestXml
 * wraps the parameters in an <xml> body. WeixinXingYeResponseHandler uses the same getSign to
 * check incoming notifies.
 */
package com.nordatia.metadata.trade.service.wechat.sdkv3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

/**
 * 微信支付签名与报文
 */
public class WxV3PayHelper {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 32位随机字符串
	 */
	public static String CreateNoncestr() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			// Each of the 32 characters is drawn uniformly from the 62 letters and digits.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * MD5签名: 除空值和 sign 外的参数按参数名排序拼成"k=v&...", 末尾加"&key=密钥", 取MD5后转大写
	 */
	public static String getSign(SortedMap<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// Order comes from the SortedMap. For {a=1, b="", c=3, sign=X} and key K, the signed text
		// is "a=1&c=3&key=K".
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		sb.append("key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each of the 16 digest bytes becomes two uppercase hex digits, so the signature
				// is 32 characters.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 参数转为 &lt;xml&gt; 报文, 值放在CDATA中
	 */
	public static String getRequestXml(SortedMap<String, String> params) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A null value is written as an empty CDATA section, and elements follow the map's key
			// order.
			sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue() == null ? "" : e.getValue())
					.append("]]></").append(e.getKey()).append('>');
		}
		return sb.append("</xml>").toString();
	}
}
