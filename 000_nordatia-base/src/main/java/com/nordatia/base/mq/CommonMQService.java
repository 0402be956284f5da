/*
 * Publishes coupon events to CommonQueue as maps that MQProducerClient turns into JSON. Each body
 * starts with an action key naming the event, and LinkedHashMap keeps that key first and the rest
 * in insertion order.
 */
package com.nordatia.base.mq;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券事件消息
 */
@Service
public class CommonMQService {

	/** 队列名 */
	public static final String QUEUE_NAME = "CommonQueue";

	@Autowired
	private MQProducerClient mqProducerClient;

	/**
	 * 优惠券激活
	 */
	public void sendCouponActivate(Long codeId, Long cardId, long userId) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("action", "CouponActivate");
		body.put("codeId", codeId);
		body.put("cardId", cardId);
		// userId is a primitive, so it is always present as a number, while codeId and cardId may
		// be null.
		body.put("userId", userId);
		mqProducerClient.send(QUEUE_NAME, body);
	}

	/**
	 * 优惠券使用
	 */
	public void sendCouponUse(Long codeId, Long cardId) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("action", "CouponUse");
		body.put("codeId", codeId);
		body.put("cardId", cardId);
		mqProducerClient.send(QUEUE_NAME, body);
	}
}
