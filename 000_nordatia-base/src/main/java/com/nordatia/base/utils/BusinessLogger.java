/*
 * Sends info messages with SLF4J {} placeholders to the logger named business.
 */
package com.nordatia.base.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务日志(logger "business")
 */
public class BusinessLogger {

	private static final Logger logger = LoggerFactory.getLogger("business");

	public static void info(String format, Object... args) {
		logger.info(format, args);
	}
}
