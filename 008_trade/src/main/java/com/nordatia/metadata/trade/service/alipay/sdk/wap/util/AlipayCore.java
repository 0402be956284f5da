/*
 * Turns a parameter map into an Alipay link string "k1=v1&k2=v2", either with the keys sorted,
 * which is the form used for signing, or in the map's own iteration order.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.wap.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 支付宝WAP接口公用函数
 */
public class AlipayCore {

	/**
	 * 把参数按参数名排序, 并按"参数=参数值"的模式用"&"字符拼接成字符串
	 */
	public static String createLinkString(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		return join(keys, params);
	}

	/**
	 * 按参数在Map中的顺序拼接成"参数=参数值&..."字符串, 不排序
	 */
	public static String createLinkStringNoSort(Map<String, String> params) {
		return join(new ArrayList<String>(params.keySet()), params);
	}

	private static String join(List<String> keys, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Values are appended raw, without URL encoding, and a null value becomes the text
			// "null"; e.g. {b=2, a=1} sorted gives "a=1&b=2".
			sb.append(key).append('=').append(params.get(key));
		}
		return sb.toString();
	}
}
