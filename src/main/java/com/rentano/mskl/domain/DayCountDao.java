/*
 * Holds a result whose DataBean carries two counters, lostDays and consistentDays, with no paging
 * fields.
 */
package com.rentano.mskl.domain;

public class DayCountDao {

	public boolean success;
	public DataBean data;
	public String message;
	public String code;
	public String desc;

	public static class DataBean {

		/**
		 * Both counts are whole days.
		 */
		public int lostDays;
		public int consistentDays;
	}
}
