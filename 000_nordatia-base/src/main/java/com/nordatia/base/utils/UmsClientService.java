/*
 * Sends a templated text message by posting a JSON object with phone, template and params to the
 * address held in the ums.url property. The LinkedHashMap keeps the keys in that order in the
 * JSON. A failed request is logged and not reported to the caller, and the response body is
 * ignored.
 */
package com.nordatia.base.utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;

/**
 * 消息服务器(UMS)客户端: 按模板发送短信。服务器地址为设置 ums.url
 */
@Service
public class UmsClientService {

	private static final Logger logger = LoggerFactory.getLogger(UmsClientService.class);

	@Value("#{properties['ums.url']}")
	private String umsUrl;

	/**
	 * POST {"phone":..,"template":..,"params":{..}}
	 */
	public void sendPhoneMessage(String phone, String templateName, Map<String, String> params) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("phone", phone);
		body.put("template", templateName);
		body.put("params", params);
		try {
			HttpRequestUtils.readContentFromPostJson(umsUrl, JSON.toJSONString(body));
		} catch (IOException e) {
			logger.error("UMS短信发送失败: phone=" + phone + ", template=" + templateName, e);
		}
	}
}
