/*
 * Holds one dose detail record under data; every field of DoseDetailData is a String, so values
 * such as dose or takenStatus arrive as text and must be parsed before any arithmetic or
 * comparison.
 */
package com.rentano.mskl.domain;

//获取服药详情
public class DoseDetailDao {

	public boolean success;
	public DoseDetailData data;
	public String message;
	public String code;
	public String desc;

	public static class DoseDetailData {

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
		public String medicineUnit;
	}
}
