/*
 * Handles a time picked for one reminder row. The time is joined as hour:minute, stored in
 * pickedTime, and written to the given row only if no reminder row already shows that exact text.
 */
package com.rentano.mskl.activity;

import android.widget.TextView;

import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.TimePicker;

class TakeMedicineTimePickListener implements TimePicker.OnTimePickListener {

    final TakeMedicinePlanDetailActivity activity;

    final TextView textView;

    TakeMedicineTimePickListener(TakeMedicinePlanDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTimePicked(String hour, String minute) {
        // pickedTime is set even when the pick is rejected below.
        activity.pickedTime = hour + ":" + minute;
        // Matching is plain string equality against all five rows, hidden ones included, so a
        // hidden row's old time also blocks that pick; "08:00" and "8:00" count as different.
        if (activity.pickedTime.equals(activity.alarmTimeView1.getText().toString())
                || activity.pickedTime.equals(activity.alarmTimeView2.getText().toString())
                || activity.pickedTime.equals(activity.alarmTimeView3.getText().toString())
                || activity.pickedTime.equals(activity.alarmTimeView4.getText().toString())
                || activity.pickedTime.equals(activity.alarmTimeView5.getText().toString())) {
            ToastUtils.showToast(activity.getApplicationContext(), "您有两个提醒时间相同，重新选择");
        } else {
            textView.setText(activity.pickedTime);
        }
    }
}
