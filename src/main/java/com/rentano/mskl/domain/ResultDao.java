/*
 * Outcome holder whose data payload is a single boolean beside message, code and desc.
 */
package com.rentano.mskl.domain;

public class ResultDao {

	public boolean success;
	public boolean data;
	public String message;
	public String code;
	public String desc;
}
