/*
 * Signs and sends WAP Alipay requests. buildRequestMysign filters and sorts the parameters and
 * hashes them with the merchant key through md5. buildRequest adds that sign and posts the form to
 * the gateway, and getRequestToken pulls the token out of the decoded reply. md5 is
 * package-private so that AlipayNotify in the same package can reuse it.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.wap.util;

import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.config.AlipayConfig;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝WAP接口请求: MD5签名, 向网关提交请求, 从返回结果中取 request_token
 */
public class AlipaySubmit {

	/**
	 * Non-greedy and used with a single find, so only the first element's content is captured;
	 * e.g. "<request_token>abc</request_token>" gives "abc".
	 */
	private static final Pattern REQUEST_TOKEN = Pattern.compile("<request_token>(.*?)</request_token>");

	/**
	 * MD5签名: 除去空值、sign、sign_type后按参数名排序拼接, 末尾加上密钥后取MD5(小写十六进制)
	 */
	public static String buildRequestMysign(Map<String, String> params) {
		// Example: {service=x, a=1, sign=s, b=null} leaves {a=1, service=x}, so the MD5 input is
		// "a=1&service=x" followed by the key.
		Map<String, String> signParams = new HashMap<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equalsIgnoreCase(e.getKey())
					&& !"sign_type".equalsIgnoreCase(e.getKey())) {
				signParams.put(e.getKey(), e.getValue());
			}
		}
		return md5(AlipayCore.createLinkString(signParams) + AlipayConfig.key);
	}

	/**
	 * 签名后以表单方式POST到网关, 返回网关的应答原文
	 */
	public static String buildRequest(String gateway, String fileName, String fileContent, Map<String, String> params)
			throws Exception {
		Map<String, String> request = new HashMap<String, String>(params);
		// The sign comes from the caller's params, where sign and sign_type are filtered out, so
		// any sign already in params is replaced rather than signed.
		request.put("sign", buildRequestMysign(params));
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : request.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Values are encoded with input_charset; the form fields follow HashMap order, and the
			// signature does not depend on that order because it is built from sorted keys.
			body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), AlipayConfig.input_charset));
		}
		return HttpRequestUtils.readContentFromPost(gateway, body.toString());
	}

	/**
	 * 从(已URL解码的)应答中取出 res_data 里的 request_token; 没有时返回空串
	 */
	public static String getRequestToken(String text) {
		Matcher matcher = REQUEST_TOKEN.matcher(text);
		return matcher.find() ? matcher.group(1) : "";
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName(AlipayConfig.input_charset)));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0 to 255 so that "%02x" yields two
				// digits, e.g. -1 becomes "ff" and 10 becomes "0a"; the 16-byte digest gives 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
