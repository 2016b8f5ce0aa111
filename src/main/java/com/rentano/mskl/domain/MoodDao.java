/*
 * Holds a list of mood entries, each with medicine names, a time string, words, an alarm setting
 * and takenMood, which is an int here but a String in DoseDetailDao.
 */
package com.rentano.mskl.domain;

import java.util.List;

public class MoodDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public String message;
	public Object code;
	public String desc;
	public List<DataBean> data;

	public static class DataBean {
		public String msklTreatlogId;
		public String medicalName;
		public String normalName;
		public String updateTimestr;
		public int takenMood;
		public String takenWords;
		public String setAlarm;
	}
}
