/*
 * Stand-in for the UnionPay ACP 5.0.0 SDK class com.unionpay.acp.sdk.SDKUtil: signs a request's
 * fields and checks the signature of a notify. The signature is the Base64 HMAC-SHA256, under
 * SDKConfig's acpsdk.signKey, of the non-empty fields other than "signature", sorted by name and
 * joined as k=v&k=v in the given encoding.
 */
package com.unionpay.acp.sdk;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SDKUtil {

	/** Adds the field "signature" to data; false when it cannot be signed. */
	public static boolean sign(Map<String, String> data, String encoding) {
		String signature = signature(data, encoding);
		if (signature == null) {
			return false;
		}
		data.put("signature", signature);
		return true;
	}

	/** True when data holds the signature of its other fields. */
	public static boolean validate(Map<String, String> data, String encoding) {
		if (data == null) {
			return false;
		}
		String signature = signature(data, encoding);
		return signature != null && signature.equals(data.get("signature"));
	}

	private static String signature(Map<String, String> data, String encoding) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(data).entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"signature".equals(e.getKey())) {
				if (text.length() > 0) {
					text.append('&');
				}
				text.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SDKConfig.getConfig().getSignKey().getBytes("UTF-8"), "HmacSHA256"));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(encoding == null ? "UTF-8" : encoding)));
		} catch (Exception e) {
			return null;
		}
	}
}
