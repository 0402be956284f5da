/*
 * Reads one cookie by name; getCookies returns null when the request has none, and the first
 * cookie with a matching name wins.
 */
package com.nordatia.base.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Cookie工具
 */
public class CookieUtils {

	/**
	 * 取名为 name 的cookie值, 没有返回null
	 */
	public static String getValue(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (name.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}
}
