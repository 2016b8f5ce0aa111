/*
 * Three static input checks, for mobile numbers, login passwords and six-digit withdraw passwords;
 * each returns false for null rather than throwing.
 */
package com.rentano.mskl.util;

import java.util.regex.Pattern;

public class PasswordUtil {

	/**
	 * matches() needs the whole string to fit: 13912345678 passes, while the 10-digit 1391234567
	 * fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern SIX_DIGITS = Pattern.compile("^\\d{6}$");

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** A login password of at least 6 characters. */
	public static boolean isLongEnough(String password) {
		return password != null && password.length() >= 6;
	}

	/** A withdraw password: exactly 6 digits. */
	public static boolean isSixDigitNumber(String password) {
		return password != null && SIX_DIGITS.matcher(password).matches();
	}
}
