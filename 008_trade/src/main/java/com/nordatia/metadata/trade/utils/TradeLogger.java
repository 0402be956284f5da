/*
 * Static facade over a single SLF4J logger named "trade", so every caller writes to the same
 * logger whatever its own class is. Each method passes its arguments unchanged to the matching
 * info or error call.
 */
package com.nordatia.metadata.trade.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeLogger {
	private static Logger tradeLogger = LoggerFactory.getLogger("trade");

	public static void info(String message) {
		tradeLogger.info(message);
	}

	public static void info(String format, Object arg) {
		tradeLogger.info(format, arg);
	}

	public static void info(String format, Object arg1, Object arg2) {
		tradeLogger.info(format, arg1, arg2);
	}

	/**
	 * Varargs overload; calls with one or two arguments bind to the fixed-arity overloads above.
	 */
	public static void info(String format, Object... arguments) {
		tradeLogger.info(format, arguments);
	}

	public static void error(String message) {
		tradeLogger.error(message);
	}

	public static void error(String message, Object arg) {
		tradeLogger.error(message, arg);
	}
	public static void error(String format, Object... arguments) {
		tradeLogger.error(format, arguments);}

}
