/*
 * Stand-in for the Aliyun MQS queue client's queue (com.aliyun.mqs.client.CloudQueue), which can't
 * be had here. A queue in memory: putMessage keeps the message, popMessage takes the oldest one
 * back (null when empty).
 */
package com.aliyun.mqs.client;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.aliyun.mqs.model.Message;

public class CloudQueue {

	private final ConcurrentLinkedQueue<Message> messages = new ConcurrentLinkedQueue<Message>();

	public void putMessage(Message message) {
		messages.add(message);
	}

	public Message popMessage() {
		return messages.poll();
	}
}
