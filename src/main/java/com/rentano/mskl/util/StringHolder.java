/*
 * Holds one String fixed at construction, with no setter to change it.
 */
package com.rentano.mskl.util;

public class StringHolder {

	private String value;
	
	public StringHolder(String v) {
		value=v;
	}
	
	public String getValue() {
		return value;
	}
}
