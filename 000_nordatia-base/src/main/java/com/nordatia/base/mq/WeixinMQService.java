/*
 * Queues a group-purchase success notice on WeixinQueue for a WeChat user, carrying action
 * GroupPurchaseSuccess, the user's openid and the join record id.
 */
package com.nordatia.base.mq;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信模板消息
 */
@Service
public class WeixinMQService {

	/** 队列名 */
	public static final String QUEUE_NAME = "WeixinQueue";

	@Autowired
	private MQProducerClient mqProducerClient;

	/**
	 * 拼团成功通知
	 */
	public void informGroupPurchaseSuccess(String wechatOpenid, Long joinRecordId) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("action", "GroupPurchaseSuccess");
		// The JSON key is openid, differing from the parameter name.
		body.put("openid", wechatOpenid);
		body.put("joinRecordId", joinRecordId);
		mqProducerClient.send(QUEUE_NAME, body);
	}
}
