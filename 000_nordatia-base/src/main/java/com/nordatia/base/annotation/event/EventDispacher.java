/*
 * Marks a bean class with the one event type it handles; runtime retention lets EventDispatcher
 * read it when an event fires.
 */
package com.nordatia.base.annotation.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.nordatia.base.service.event.EventType;

/**
 * 标记一个事件处理bean所处理的事件类型
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventDispacher {

	EventType type();
}
