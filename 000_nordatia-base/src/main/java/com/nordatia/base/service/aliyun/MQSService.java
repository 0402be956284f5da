/*
 * Hands out one CloudQueue client per queue name from a concurrent map, so every later caller for
 * a name gets the instance first stored for it.
 */
package com.nordatia.base.service.aliyun;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.stereotype.Service;

import com.aliyun.mqs.client.CloudQueue;

/**
 * 阿里云消息队列(MQS): 按名称取队列
 */
@Service
public class MQSService {

	private final ConcurrentMap<String, CloudQueue> queues = new ConcurrentHashMap<String, CloudQueue>();

	public CloudQueue getCloudQueue(String name) {
		queues.putIfAbsent(name, new CloudQueue());
		return queues.get(name);
	}
}
