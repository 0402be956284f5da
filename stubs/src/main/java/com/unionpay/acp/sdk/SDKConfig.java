/*
 * Stand-in for the UnionPay ACP 5.0.0 SDK class com.unionpay.acp.sdk.SDKConfig: the SDK settings,
 * read by loadPropertiesFromSrc() from metadata.properties on the classpath (a system property of
 * the same name overrides each): acpsdk.frontTransUrl (the front request address the payer's
 * browser posts the signed form to) and acpsdk.signKey (the key SDKUtil signs and checks with).
 */
package com.unionpay.acp.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKConfig {

	private static final SDKConfig CONFIG = new SDKConfig();

	private String frontRequestUrl;

	private String signKey;

	public static SDKConfig getConfig() {
		return CONFIG;
	}

	public void loadPropertiesFromSrc() {
		Properties properties = new Properties();
		try (InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream("metadata.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		frontRequestUrl = System.getProperty("acpsdk.frontTransUrl", properties.getProperty("acpsdk.frontTransUrl"));
		signKey = System.getProperty("acpsdk.signKey", properties.getProperty("acpsdk.signKey"));
	}

	public String getFrontRequestUrl() {
		return frontRequestUrl;
	}

	String getSignKey() {
		return signKey;
	}
}
