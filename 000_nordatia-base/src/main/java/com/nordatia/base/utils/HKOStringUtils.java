/*
 * Builds random alphanumeric strings of a requested length by drawing each character on its own
 * from a fixed 62-character alphabet, using one shared SecureRandom.
 */
package com.nordatia.base.utils;

import java.security.SecureRandom;

/**
 * 字符串工具
 */
public class HKOStringUtils {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * len 位随机字母数字
	 */
	public static String randomChars(int len) {
		// A negative len fails here, and a len of zero gives an empty string.
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
