/*
 * Prefixes text with a bracketed marker, and removes that marker again only when it starts the
 * text.
 */
package com.nordatia.metadata.services.utils;

public class DeleteUtils {
	public static String addDeleteSign(String text) {
		final String deleteSign = "[删]";
		text = deleteSign + text;
        return text;
	}
	
	public static String removeDeleteSign(String text) {
		text = text.replaceFirst("^\\[删\\]", "");
		return text;
	}
}
