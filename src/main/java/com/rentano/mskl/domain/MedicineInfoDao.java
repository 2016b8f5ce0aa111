/*
 * Holds one medicine entry under data; unlike MedicineData in the search list, the id, dailyTimes
 * and packageAmount here are ints and dose is a double.
 */
package com.rentano.mskl.domain;

//药品信息
public class MedicineInfoDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public DataBean data;
	public String message;
	public Object code;
	public String desc;

	public static class DataBean {

		public int msklMedicineId;
		public String medicalName;
		public String normalName;
		public int dailyTimes;
		public int packageAmount;
		public String medicineUnit;
		public double dose;
		public String medCode;
		public String pinyin;
		public String manufacturer;
		public String barCode;
		public Object updateDatetime;
	}
}
