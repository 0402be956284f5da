/*
 * Holds the WAP Alipay settings in static fields, filled once when the class is first initialised.
 * Partner, key and seller account come from metadata.properties on the classpath, and a system
 * property of the same name overrides each one.
 */
package com.nordatia.metadata.trade.service.alipay.sdk.wap.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 支付宝WAP接口配置: 合作身份者ID、MD5密钥、卖家账号从 metadata.properties 读取(同名系统属性优先)。
 */
public class AlipayConfig {

	// 合作身份者ID
	public static String partner;

	// 商户的MD5密钥
	public static String key;

	// 卖家支付宝账号
	public static String sellerMail;

	// 字符编码格式
	public static String input_charset = "utf-8";

	// 签名方式
	public static String sign_type = "MD5";

	static {
		Properties properties = new Properties();
		try (InputStream in = AlipayConfig.class.getClassLoader().getResourceAsStream("metadata.properties")) {
			// A missing resource is not an error: the properties stay empty and the fields stay
			// null unless system properties supply them, while a read failure aborts class
			// initialisation.
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		partner = System.getProperty("alipay.partner", properties.getProperty("alipay.partner"));
		key = System.getProperty("alipay.key", properties.getProperty("alipay.key"));
		sellerMail = System.getProperty("alipay.sellerMail", properties.getProperty("alipay.sellerMail"));
	}
}
