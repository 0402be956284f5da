/*
 * Sends a text message by posting a URL-encoded phone and text form to the sms.url property. The
 * property is read on each call from the "properties" bean through SpringUtil, so this works only
 * after the Spring context is set. Failures are logged, not thrown.
 */
package com.nordatia.base.utils.notice;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.nordatia.base.utils.Encodes;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.SpringUtil;

/**
 * 短信发送: POST phone 和 text 到短信网关, 地址为设置 sms.url
 */
public class SMSSenderUtils {

	private static final Logger logger = LoggerFactory.getLogger(SMSSenderUtils.class);

	public static void sendSMS(String phone, String text) {
		String url = ((Properties) SpringUtil.getBean("properties")).getProperty("sms.url");
		try {
			HttpRequestUtils.readContentFromPostOfUTF8(url,
					"phone=" + Encodes.urlEncode(phone) + "&text=" + Encodes.urlEncode(text));
		} catch (IOException e) {
			logger.error("短信发送失败: phone=" + phone, e);
		}
	}
}
