/*
 * Holds a list of MsklTreatPlan entries, each a medication plan with a daily count, five alarm
 * time slots, a dose and start and end dates, all as strings.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

//查询用药计划服药计划
public class ManageMyPlan {

	public boolean success;
	public String message;
	public ArrayList<MsklTreatPlan> data;

	public static class MsklTreatPlan {
		public String msklTreatplanId;
		public String userId;
		public String medicalName;
		public String normalName;
		public String dailyTimes;
		public String alarmTime1;
		public String alarmTime2;
		public String alarmTime3;
		public String alarmTime4;
		public String alarmTime5;
		public String dose;
		public String startDate;
		public String endDate;
		public String status;
		public String updateDatetime;
		public String mediniceInit;

		/**
		 * As the only constructor, it removes the no-arg one; every field except medicalName
		 * starts null.
		 */
		public MsklTreatPlan(String medicalName) {
			this.medicalName = medicalName;
		}

		public String manufacturer;
	}
}
