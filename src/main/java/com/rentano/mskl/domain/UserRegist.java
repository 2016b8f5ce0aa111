/*
 * Holds a parsed registration reply: a success flag and the server's message.
 */
package com.rentano.mskl.domain;

public class UserRegist {

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
