package com.nordatia.base.entity.mq;

/**
 * 消息队列中通知消息的动作
 */
public enum MQMessageAction {

	/** 拼团成功 */
	GroupSuccess
}
