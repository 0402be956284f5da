package com.nordatia.base.service.event;

/**
 * 事件处理
 */
public interface AbstractEvent {

	/**
	 * 处理事件
	 * @param params 事件参数
	 */
	void duang(Object params);
}
