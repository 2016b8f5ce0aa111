/*
 * Holds a list of EvryDayReport entries, each a treatDate string with an int isLost.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

public class Report {

	public boolean success;
	public String message;

	public ArrayList<EvryDayReport> data;
	
	public class EvryDayReport {
		public String treatDate;
		public int isLost;
	}
}
