/*
 * Keeps the plan detail form's reminder rows in step with the daily count typed in its field. Each
 * text change re-reads the field into the activity's dailyCount, then shows or hides reminder rows
 * 2 to 5, fills in default times and sets the minus and add buttons. Row 1 is never touched here,
 * so its visibility and time stay as they were for every count. Only onTextChanged does work; the
 * other two TextWatcher methods are empty.
 */
package com.rentano.mskl.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rentano.mskl.util.StringUtils;

class TakeMedicineCountWatcher implements TextWatcher {

    final TakeMedicinePlanDetailActivity activity;

    TakeMedicineCountWatcher(TakeMedicinePlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text keeps the previous dailyCount. The field takes digits only; Integer.valueOf
        // still throws on values outside int range.
        if (!StringUtils.isEmptyOrNull(activity.everydayEdit.getText().toString())) {
            activity.dailyCount = Integer.valueOf(activity.everydayEdit.getText().toString());
        }
        // Each count from 2 to 5 shows rows 2 to n, hides rows n+1 to 5 and fills default times. For
        // example, 3 gives 12:00 and 18:30.
        if (activity.dailyCount == 2) {
            // With two rows, row 2 takes the evening time. As the count grows, the evening time
            // moves to a later row and earlier slots fill in ahead of it.
            activity.alarmLayout2.setVisibility(View.VISIBLE);
            activity.alarmTimeView2.setText("18:30");
            // Rows 3 to 5 keep whatever time text they had; only their visibility changes.
            activity.alarmLayout3.setVisibility(View.GONE);
            activity.alarmLayout4.setVisibility(View.GONE);
            activity.alarmLayout5.setVisibility(View.GONE);

            // The minus button is enabled for every count of 1 or more and disabled only at 0 or
            // below.
            activity.everydayMinusButton.setEnabled(true);
        } else if (activity.dailyCount == 3) {
            activity.alarmLayout2.setVisibility(View.VISIBLE);
            activity.alarmLayout3.setVisibility(View.VISIBLE);
            activity.alarmTimeView2.setText("12:00");
            activity.alarmTimeView3.setText("18:30");
            activity.alarmLayout4.setVisibility(View.GONE);
            activity.alarmLayout5.setVisibility(View.GONE);
            activity.everydayMinusButton.setEnabled(true);
        } else if (activity.dailyCount == 4) {
            activity.alarmLayout2.setVisibility(View.VISIBLE);
            activity.alarmLayout3.setVisibility(View.VISIBLE);
            activity.alarmLayout4.setVisibility(View.VISIBLE);
            activity.alarmLayout5.setVisibility(View.GONE);
            activity.alarmTimeView2.setText("12:00");
            activity.alarmTimeView3.setText("18:30");
            activity.alarmTimeView4.setText("22:00");
            activity.everydayMinusButton.setEnabled(true);
        } else if (activity.dailyCount == 5) {
            activity.alarmLayout2.setVisibility(View.VISIBLE);
            activity.alarmLayout3.setVisibility(View.VISIBLE);
            activity.alarmLayout4.setVisibility(View.VISIBLE);
            activity.alarmLayout5.setVisibility(View.VISIBLE);
            // Five reminders use a different spread than four, so all four times are rewritten
            // instead of reusing the four-row values. For example, row 2 moves from 12:00 to
            // 11:00.
            activity.alarmTimeView2.setText("11:00");
            activity.alarmTimeView3.setText("14:00");
            activity.alarmTimeView4.setText("19:00");
            activity.alarmTimeView5.setText("23:00");
            activity.everydayMinusButton.setEnabled(true);
        } else if (activity.dailyCount > 5) {
            // Above 5, rows and times stay as the previous count left them, and only the add
            // button loses focusability.
            activity.everydayAddButton.setFocusable(false);
            activity.everydayMinusButton.setEnabled(true);
        } else if (activity.dailyCount <= 0) {
            // At 0 or below, only the minus button changes, so row visibility and times are left
            // from the earlier count.
            activity.everydayMinusButton.setEnabled(false);
        } else {
            // Only a count of 1 reaches here. Rows 2 to 5 are hidden.
            activity.everydayMinusButton.setEnabled(true);
            activity.alarmLayout2.setVisibility(View.GONE);
            activity.alarmLayout3.setVisibility(View.GONE);
            activity.alarmLayout4.setVisibility(View.GONE);
            activity.alarmLayout5.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
