/*
 * Stand-in for the Aliyun MQS queue client's message (com.aliyun.mqs.model.Message), which can't be
 * had here. Written from its callers: a body and a priority.
 */
package com.aliyun.mqs.model;

public class Message {

	private byte[] messageBody;

	private int priority;

	public byte[] getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(byte[] messageBody) {
		this.messageBody = messageBody;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
