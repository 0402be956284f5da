package com.nordatia.base.utils.notice;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.base.utils.SpringUtil;

/**
 * 短信发送: POST phone 和 text 到短信网关, 地址为设置 sms.url
 */
public class SMSSenderUtils {

	private static final Logger logger = LoggerFactory.getLogger(SMSSenderUtils.class);

	/**
	 * 发送成功返回true
	 */
	public static boolean sendSMS(String phone, String text) {
		String url = ((Properties) SpringUtil.getBean("properties")).getProperty("sms.url");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", phone);
		params.put("text", text);
		String form = RequestUtils.fillUTF8GetParams("", params).substring(1);
		try {
			HttpRequestUtils.readContentFromPostOfUTF8(url, form);
			return true;
		} catch (IOException e) {
			logger.error("短信发送失败: phone=" + phone, e);
			return false;
		}
	}
}
