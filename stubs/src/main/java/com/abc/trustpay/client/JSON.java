/*
 * Stand-in for the ABC TrustPay (农行网上支付) client SDK class com.abc.trustpay.client.JSON: the
 * answer of the TrustPay server, read field by field.
 */
package com.abc.trustpay.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSON {

	private final Map<String, String> values;

	public JSON(Map<String, String> values) {
		this.values = new LinkedHashMap<String, String>(values);
	}

	/** The field's value, or "" when the answer has no such field. */
	public String GetKeyValue(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}
}
