/*
 * Loads the WeChat pay settings into public static fields once, when the class is first
 * initialised. For each of the four keys, a JVM system property of the same name wins over
 * metadata.properties.
 */
package com.nordatia.metadata.trade.service.wechat.sdkv3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 微信支付配置: 公众号ID、商户号、商户支付密钥和支付页地址从 metadata.properties 读取(同名系统属性优先)。
 */
public class WxConfigUtil {

	public static String APP_ID;

	public static String MCHID;

	public static String PAY_KEY;

	// 本站的微信支付页
	public static String WEIXIN_PAY_PREFIX;

	static {
		Properties properties = new Properties();
		try (InputStream in = WxConfigUtil.class.getClassLoader().getResourceAsStream("metadata.properties")) {
			// A missing resource is not an error. The fields then come only from system properties
			// and stay null where those are unset too.
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			// Thrown from the static initialiser, this reaches callers as an
			// ExceptionInInitializerError.
			throw new IllegalStateException(e);
		}
		APP_ID = System.getProperty("weixin.pay.appId", properties.getProperty("weixin.pay.appId"));
		MCHID = System.getProperty("weixin.pay.mchId", properties.getProperty("weixin.pay.mchId"));
		PAY_KEY = System.getProperty("weixin.pay.key", properties.getProperty("weixin.pay.key"));
		WEIXIN_PAY_PREFIX = System.getProperty("weixin.pay.prefix", properties.getProperty("weixin.pay.prefix"));
	}
}
