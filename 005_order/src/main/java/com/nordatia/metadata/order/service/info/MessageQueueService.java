/*
 * Serializes an OrderServices with SerializeUtils and puts it on the cloud queue named
 * ServicesOrderQueue, which it gets from MQSService. Any exception while getting the queue,
 * serializing or sending is caught and logged. Callers therefore never see a failure and get
 * nothing back that tells them whether the message went out.
 */
package com.nordatia.metadata.order.service.info;

import com.aliyun.mqs.client.CloudQueue;
import com.aliyun.mqs.model.Message;
import com.nordatia.base.service.aliyun.MQSService;
import com.nordatia.base.utils.SerializeUtils;
import com.nordatia.metadata.order.entity.OrderServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息队列
 * 
 *
 */
@Service
public class MessageQueueService {
	
	private static Logger logger = LoggerFactory.getLogger(MessageQueueService.class);
	
	private static Logger businessLogger = LoggerFactory.getLogger("business");

	@Autowired
	private MQSService mqsService;
	
	/**
	 * 发送服务订单
	 * @param orderServices
	 */
	public void sendServicesOrder(OrderServices orderServices){
		try {
			CloudQueue queue = mqsService.getCloudQueue("ServicesOrderQueue");
			Message message = new Message();
			message.setMessageBody(SerializeUtils.serialize(orderServices));
			message.setPriority(9);
			queue.putMessage(message);
			// Written to the business log only after putMessage has returned without throwing.
			businessLogger.info("发送[服务订单信息]到消息队列[ServicesOrderQueue]："+orderServices);
		} catch (Exception e) {
			logger.error("发送[服务订单信息]到消息队列[ServicesOrderQueue]发送异常："+orderServices,e);
		}
	}
}
