/*
 * Trims text and maps null or blank input to null; e.g. "  a " gives "a" and "  " gives null.
 */
package com.evvovio.adssdk.utils;

public class StringUtils {

	private StringUtils() {
	}

	/**
	 * 去掉首尾空白; null 或去掉后为空串时返回 null
	 */
	public static String trim(String str) {
		if (str == null) {
			return null;
		}
		str = str.trim();
		return str.length() > 0 ? str : null;
	}
}
