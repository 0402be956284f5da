/*
 * Builds identifier strings from an optional prefix, the time formatted as yyyyMMddHHmmss, and a
 * run of random decimal digits. Most forms use six digits; the WX form uses four digits plus an
 * underscore and the trade id. Only generateOrderNo takes its time from the caller, and the others
 * use the current time.
 */
package com.nordatia.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 编号生成: 前缀 + 时间(yyyyMMddHHmmss) + 随机数
 */
public class NoUtils {

	private static String timeAndRandom(Date date, int digits) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe, and
		// it formats in the JVM default time zone. With six digits the result is 14 + 6 = 20
		// characters, so a three-letter prefix makes it 23.
		StringBuilder sb = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss").format(date));
		for (int i = 0; i < digits; i++) {
			sb.append(ThreadLocalRandom.current().nextInt(10));
		}
		return sb.toString();
	}

	/** 订单号 */
	public static String generateOrderNo(Date date) {
		return timeAndRandom(date, 6);
	}

	/** 微信支付号: WX时间随机数_交易id */
	public static String generateWeixinPayNo(String tradeId) {
		return "WX" + timeAndRandom(new Date(), 4) + "_" + tradeId;
	}

	public static String generateABCPayNo() {
		return "ABC" + timeAndRandom(new Date(), 6);
	}

	public static String generateCMBPayNo() {
		return timeAndRandom(new Date(), 6);
	}

	public static String generateCUPNocardPayNo() {
		return "CUP" + timeAndRandom(new Date(), 6);
	}

	public static String generateAlipayAppPayNo() {
		return "ALA" + timeAndRandom(new Date(), 6);
	}

	public static String generateAlipayWapPayNo() {
		return "ALW" + timeAndRandom(new Date(), 6);
	}

	public static String generateAlipayWebPayNo() {
		return "ALP" + timeAndRandom(new Date(), 6);
	}

	public static String generatePrepayNo() {
		return "PRE" + timeAndRandom(new Date(), 6);
	}
}
