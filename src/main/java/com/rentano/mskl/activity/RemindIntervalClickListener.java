/*
 * Confirm button of RemindActivity's interval dialog. It checks the three radio buttons it was
 * given, schedules the alarm for the first one checked, shows a toast and closes the dialog.
 */
package com.rentano.mskl.activity;

import android.view.View;
import android.widget.RadioButton;

import com.rentano.mskl.util.ToastUtils;

class RemindIntervalClickListener implements View.OnClickListener {

    final RemindActivity activity;
    final RadioButton tenMinuteButton;
    final RadioButton halfHourButton;
    final RadioButton hourButton;

    RemindIntervalClickListener(RemindActivity activity, RadioButton tenMinuteButton, RadioButton halfHourButton, RadioButton hourButton) {
        this.activity = activity;
        this.tenMinuteButton = tenMinuteButton;
        this.halfHourButton = halfHourButton;
        this.hourButton = hourButton;
    }

    @Override
    public void onClick(View v) {
        // The buttons are checked in the order ten minutes, half hour, hour, which pass 600, 1800
        // and 3600 respectively. If none is checked, nothing is scheduled, but the toast and
        // dismissal still happen.
        if (tenMinuteButton.isChecked()) {
            activity.scheduleAlarm(10 * 60);
        } else if (halfHourButton.isChecked()) {
            activity.scheduleAlarm(30 * 60);
        } else if (hourButton.isChecked()) {
            activity.scheduleAlarm(60 * 60);
        }
        ToastUtils.showToast(activity, "设置成功");
        activity.unitDialog.dismiss();
    }
}
