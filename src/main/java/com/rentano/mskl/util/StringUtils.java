/*
 * Counts null, blank text, or the word "null" in any letter case as empty.
 */
package com.rentano.mskl.util;

public class StringUtils {

	public static boolean isEmptyOrNull(String str) {
		return null == str || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim());
	}
}
