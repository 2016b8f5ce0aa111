/*
 * Holds a list of TreatPlanData log entries: the DoseDetailData fields except medicineUnit, plus
 * takenMoodStatic, mediniceInit, an int isDeleted and a long planEndDate.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

//查询服药计划
public class QueryTreatPlan {

	public boolean success;
	public String message;
	public ArrayList<TreatPlanData> data;

	/**
	 * Non-static inner class, so each instance needs an enclosing QueryTreatPlan.
	 */
	public class TreatPlanData {
		public String msklTreatlogId;
		public String userId;
		public String userMobile;
		public String treatPlanId;
		public String msklMedicineId;
		public String takenStatus;
		public String takenMood;
		public String takenWords;
		public String setAlarm;
		public String updateDatetime;
		public String medicalName;
		public String normalName;
		public String finishAt;
		public String dose;
		public String takenMoodStatic;
		public String mediniceInit;
		public int isDeleted;
		public long planEndDate;
	}
}
