/*
 * Holds a parsed server reply: a success flag, the server's message, and in data the token.
 */
package com.rentano.mskl.domain;

public class UserLogin {

	private boolean success;
	private String message;
	/**
	 * The login token on a login reply.
	 */
	private String data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
