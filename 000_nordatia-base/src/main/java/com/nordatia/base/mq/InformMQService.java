/*
 * Sends group-purchase text notifications to InformQueue; the action field carries the enum
 * constant's name, such as GroupSuccess, followed by phone, group id and remark.
 */
package com.nordatia.base.mq;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.nordatia.base.entity.mq.MQMessageAction;

/**
 * 短信通知消息
 */
@Service
public class InformMQService {

	/** 队列名 */
	public static final String QUEUE_NAME = "InformQueue";

	@Autowired
	private MQProducerClient mqProducerClient;

	/**
	 * 拼团短信通知
	 */
	public void sendGroupMq(String phone, MQMessageAction action, Long groupOpenId, String remark) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		// A null action throws NullPointerException here, before anything is sent.
		body.put("action", action.name());
		body.put("phone", phone);
		body.put("groupOpenId", groupOpenId);
		body.put("remark", remark);
		mqProducerClient.send(QUEUE_NAME, body);
	}
}
