/*
 * Handles a reminder time chosen for one of the alarm fields of AddPlanDetailActivity. The picked
 * hour:minute string is stored on the activity and compared with the text of all five alarm views.
 * It is written to the target view only when no field already holds it. Any match, including the
 * target's own current value, shows a toast instead.
 */
package com.rentano.mskl.activity;

import android.widget.TextView;

import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.TimePicker;

class TimePickListener implements TimePicker.OnTimePickListener {

	final AddPlanDetailActivity detailActivity;
	final TextView timeView;
	
	TimePickListener(AddPlanDetailActivity activity, TextView timeView) {
		this.detailActivity = activity;
		this.timeView = timeView;
	}

	@Override
	public void onTimePicked(String hour, String minute) {

		// This is stored before the check, so pickedTime holds the latest pick even when that pick
		// is rejected.
		detailActivity.pickedTime = hour + ":" + minute;
		// 判断两个时间不能相同
		if (detailActivity.pickedTime.equals(detailActivity.alarmTime1Text.getText()
				.toString())
				|| detailActivity.pickedTime.equals(detailActivity.alarmTime2Text.getText()
						.toString())
				|| detailActivity.pickedTime.equals(detailActivity.alarmTime3Text.getText()
						.toString())
				|| detailActivity.pickedTime.equals(detailActivity.alarmTime4Text.getText()
						.toString())
				|| detailActivity.pickedTime.equals(detailActivity.alarmTime5Text.getText()
						.toString())) {
			ToastUtils.showToast(detailActivity.getApplicationContext(), "您有两个提醒时间相同，重新选择");
		} else {
			timeView.setText(detailActivity.pickedTime);
		}
	}

}
