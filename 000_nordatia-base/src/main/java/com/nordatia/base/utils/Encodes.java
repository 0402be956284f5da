/*
 * Percent-encodes a string for use in a URL using UTF-8, and turns the checked
 * UnsupportedEncodingException into an IllegalStateException because UTF-8 is always present on
 * the Java platform.
 */
package com.nordatia.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 编码工具
 */
public class Encodes {

	/**
	 * URL编码(UTF-8)
	 */
	public static String urlEncode(String part) {
		try {
			return URLEncoder.encode(part, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
