/*
 * Stand-in for the ABC TrustPay (农行网上支付) client SDK class
 * com.abc.trustpay.client.ebus.PaymentResult: the bank's signed payment result (the MSG parameter of
 * its notify). Here MSG is the Base64 of UTF-8 text "k=v&k=v&...&Signature=S" with URL-encoded values,
 * S being the upper-case hex HMAC-SHA256, under the setting abc.trustpay.key (metadata.properties, a
 * system property of that name overrides it), of the text before "&Signature=". isSuccess() is true
 * only when the signature matches and ReturnCode is 0000.
 */
package com.abc.trustpay.client.ebus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PaymentResult {

	private final Map<String, String> values = new HashMap<String, String>();

	private final boolean signed;

	/** Reads a MSG; throws when it is missing or not of the form above. */
	public PaymentResult(String msg) throws Exception {
		if (msg == null) {
			throw new IllegalArgumentException("MSG is missing");
		}
		String text = new String(Base64.getDecoder().decode(msg.trim()), StandardCharsets.UTF_8);
		int at = text.lastIndexOf("&Signature=");
		if (at < 0) {
			throw new IllegalArgumentException("MSG has no Signature");
		}
		for (String pair : text.substring(0, at).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		signed = sign(text.substring(0, at)).equalsIgnoreCase(text.substring(at + "&Signature=".length()));
	}

	public String getReturnCode() {
		return values.get("ReturnCode");
	}

	public String getErrorMessage() {
		return values.get("ErrorMessage");
	}

	public String getValue(String name) {
		return values.get(name);
	}

	public boolean isSuccess() {
		return signed && "0000".equals(getReturnCode());
	}

	static String sign(String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(setting("abc.trustpay.key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	static String setting(String key) throws IOException {
		String value = System.getProperty(key);
		if (value == null) {
			Properties properties = new Properties();
			try (InputStream in = PaymentResult.class.getClassLoader().getResourceAsStream("metadata.properties")) {
				if (in != null) {
					properties.load(in);
				}
			}
			value = properties.getProperty(key);
		}
		if (value == null) {
			throw new IllegalStateException("setting " + key + " is missing");
		}
		return value;
	}
}
