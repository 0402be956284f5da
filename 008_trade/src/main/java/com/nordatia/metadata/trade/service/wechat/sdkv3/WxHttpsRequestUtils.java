/*
 * Sends a body by POST and returns the response body as a UTF-8 string. When the URL is https it
 * presents a client certificate from a PKCS12 file; for other schemes the certificate path and
 * password are never read.
 */
package com.nordatia.metadata.trade.service.wechat.sdkv3;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 带商户证书(PKCS12)的POST请求, 用于微信退款接口; 证书只用于https地址
 */
public class WxHttpsRequestUtils {

	public static String sendPost(String certPath, String certPwd, String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(certPath)) {
				keyStore.load(in, certPwd.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The same password unlocks both the keystore and its private key. Passing null trust
			// managers to init keeps the platform's default trust.
			kmf.init(keyStore, certPwd.toCharArray());
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(kmf.getKeyManagers(), null, null);
			((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
		}
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Connecting may take up to 10 seconds, and each read may wait up to 30 seconds.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws an IOException for an HTTP error status. The finally block
		// disconnects whether the read succeeds or fails.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				result.write(buf, 0, n);
			}
			return new String(result.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
