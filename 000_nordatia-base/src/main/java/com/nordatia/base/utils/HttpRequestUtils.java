/*
 * Sends HTTP requests through HttpURLConnection and returns the whole response body as a UTF-8
 * string. Every public method goes through the private request method; they differ only in method,
 * Content-Type, body and timeouts. GET callers may pass their own timeouts, and the others use 10
 * s to connect and 30 s to read. Only sendHttpsRequest swallows IOException: it logs the error and
 * returns null, while the other methods pass the exception to the caller.
 */
package com.nordatia.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP请求, 返回响应内容
 */
public class HttpRequestUtils {

	private static final Logger logger = LoggerFactory.getLogger(HttpRequestUtils.class);

	private static final int CONNECT_TIMEOUT = 10000;

	private static final int READ_TIMEOUT = 30000;

	public static String readContentFromGet(String url) throws IOException {
		return readContentFromGet(url, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	public static String readContentFromGet(String url, int connectTimeout, int readTimeout) throws IOException {
		return request(url, "GET", null, null, connectTimeout, readTimeout);
	}

	/**
	 * POST 表单参数(a=1&b=2)
	 */
	public static String readContentFromPost(String url, String params) throws IOException {
		return request(url, "POST", "application/x-www-form-urlencoded", params, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	/**
	 * POST 表单参数(a=1&b=2), 声明UTF-8编码
	 */
	public static String readContentFromPostOfUTF8(String url, String params) throws IOException {
		return request(url, "POST", "application/x-www-form-urlencoded;charset=UTF-8", params, CONNECT_TIMEOUT,
				READ_TIMEOUT);
	}

	/**
	 * POST JSON
	 */
	public static String readContentFromPostJson(String url, String json) throws IOException {
		return request(url, "POST", "application/json;charset=UTF-8", json, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	/**
	 * 发送请求(如 https 上的 XML), 失败返回 null
	 */
	public static String sendHttpsRequest(String url, String method, String body) {
		try {
			return request(url, method, "text/xml;charset=UTF-8", body, CONNECT_TIMEOUT, READ_TIMEOUT);
		} catch (IOException e) {
			logger.error("请求失败: " + url, e);
			return null;
		}
	}

	/**
	 * Content-Type is set only when there is a body, so GET requests send none. The body is always
	 * encoded as UTF-8, whatever charset contentType names.
	 */
	private static String request(String url, String method, String contentType, String body, int connectTimeout,
			int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			// For a 4xx or 5xx status, getInputStream throws an IOException, so error responses
			// reach the caller as exceptions rather than as text.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				content.write(buf, 0, n);
			}
			in.close();
			return new String(content.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// Runs even when a step above throws, so the connection is released on every path.
			conn.disconnect();
		}
	}
}
