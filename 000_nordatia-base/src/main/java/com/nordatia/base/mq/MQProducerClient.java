/*
 * Single send path for the queue services: serializes the body map to JSON with fastjson, encodes
 * it as UTF-8 bytes and puts it on the queue MQSService returns for the given name.
 */
package com.nordatia.base.mq;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.aliyun.mqs.model.Message;
import com.nordatia.base.service.aliyun.MQSService;

/**
 * 消息发送: 把消息内容以JSON放入指定名称的队列
 */
@Component
public class MQProducerClient {

	@Autowired
	private MQSService mqsService;

	public void send(String queueName, Map<String, Object> body) {
		Message message = new Message();
		message.setMessageBody(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
		mqsService.getCloudQueue(queueName).putMessage(message);
	}
}
