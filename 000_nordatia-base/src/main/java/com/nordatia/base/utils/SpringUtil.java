/*
 * Keeps the Spring ApplicationContext in a static field when Spring calls setApplicationContext on
 * this bean, so static code can look up beans by name. getBean fails with a NullPointerException
 * if it is called before the context has been set.
 */
package com.nordatia.base.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有Spring上下文, 供非bean的代码取bean(在applicationContext-metadata.xml中声明)
 */
public class SpringUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
