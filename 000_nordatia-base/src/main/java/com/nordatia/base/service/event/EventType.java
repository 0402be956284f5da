package com.nordatia.base.service.event;

/**
 * 事件类型
 */
public enum EventType {

	/** 取消订单 */
	CancelOorder
}
