/*
 * Turns the medicine lookup response into navigation. The JSON is parsed with Gson into a
 * MedicineInfoDao. On success, the medicine's names, manufacturer, unit, daily times and dose are
 * copied into extras, and AddPlanDetailActivity is started on top of the lookup screen; otherwise
 * a "medicine not found" toast is shown.
 */
package com.rentano.mskl.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.rentano.mskl.domain.MedicineInfoDao;
import com.rentano.mskl.api.MedicineFetcher;
import com.rentano.mskl.util.ToastUtils;

class MedicineLookupCallback implements MedicineFetcher.ResultListener {

	final AddPlanActivity activity;
	MedicineLookupCallback(AddPlanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String result) {
		// 创建Gson对象
		Gson gson = new Gson();
		MedicineInfoDao medicineInfo = gson.fromJson(result, MedicineInfoDao.class);
		if (medicineInfo.success) {

			// 跳转到添加明细界面
			Intent intent = new Intent(activity.getApplicationContext(),
					AddPlanDetailActivity.class);

			intent.putExtra("normalName", medicineInfo.data.normalName);
			intent.putExtra("medicalName", medicineInfo.data.medicalName);
			intent.putExtra("manufacturer", medicineInfo.data.manufacturer);
			intent.putExtra("medicineUnit", medicineInfo.data.medicineUnit);
			// Prefixing an empty string sends dailyTimes and dose as String extras whatever their
			// field type.
			intent.putExtra("dailyTimes", "" + medicineInfo.data.dailyTimes);
			intent.putExtra("dose", "" + medicineInfo.data.dose);
			activity.startActivity(intent);
		}else{
			ToastUtils.showToast(activity, "没有找到此药品");
		}
	}
}
