/*
 * Holds a list of MedicineData search results that sort by their pinyin field; the constructor
 * fills pinyin from medicalName through PinyinConverter, and compareTo orders entries by that
 * value.
 */
package com.rentano.mskl.domain;

import com.rentano.mskl.util.PinyinConverter;

import java.util.ArrayList;

//药品检索
public class Medicine {

	public boolean success;
	public String message;
	public ArrayList<MedicineData> data;

	public static class MedicineData implements Comparable<MedicineData>{

		public String msklMedicineId;
		public String medicalName;
		public String normalName;
		public String dailyTimes;
		public String packageAmount;
		public String medicineUnit;
		public String dose;
		public String medCode;
		public String pinyin;
		public String manufacturer;
		public String barCode;
		public String updateDatetime;

		public MedicineData(String medicalName) {
			this.medicalName = medicalName;
			setPinyin(PinyinConverter.toPinyin(medicalName));
		}

		/**
		 * Plain String order on pinyin, so "an" sorts before "bai"; both objects need a non-null
		 * pinyin or a NullPointerException is thrown.
		 */
		@Override
		public int compareTo(MedicineData medicineData) {
			return this.getPinyin().compareTo(medicineData.getPinyin());
		}

		public String getPinyin() {
			return pinyin;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}
	}
}
