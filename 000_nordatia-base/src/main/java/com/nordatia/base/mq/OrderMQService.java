/*
 * Announces a paid order on OrderQueue with a JSON body holding action OrdersOfPay followed by the
 * order id, sent through MQProducerClient.
 */
package com.nordatia.base.mq;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 订单消息
 */
@Service
public class OrderMQService {

	/** 队列名 */
	public static final String QUEUE_NAME = "OrderQueue";

	@Autowired
	private MQProducerClient mqProducerClient;

	/**
	 * 订单已支付
	 */
	public void sendOrdersOfPay(Long orderId) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("action", "OrdersOfPay");
		body.put("orderId", orderId);
		mqProducerClient.send(QUEUE_NAME, body);
	}
}
