/*
 * Calls duang with the same params on every bean that carries @EventDispacher with the fired type
 * and implements AbstractEvent, one after another, in the order the context lists the annotated
 * bean names.
 */
package com.nordatia.base.service.event;

import com.nordatia.base.annotation.event.EventDispacher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * 事件分发: 调用所有标记了该事件类型(@EventDispacher)的事件处理bean
 */
@Service
public class EventDispatcher {

	@Autowired
	private ApplicationContext applicationContext;

	public void fire(EventType type, Object params) {
		for (String name : applicationContext.getBeanNamesForAnnotation(EventDispacher.class)) {
			EventDispacher dispacher = applicationContext.findAnnotationOnBean(name, EventDispacher.class);
			Object bean = applicationContext.getBean(name);
			// A bean whose annotation matches but which does not implement AbstractEvent is
			// skipped silently, and an exception thrown from duang ends the loop, so the later
			// handlers are not called.
			if (dispacher.type() == type && bean instanceof AbstractEvent) {
				((AbstractEvent) bean).duang(params);
			}
		}
	}
}
