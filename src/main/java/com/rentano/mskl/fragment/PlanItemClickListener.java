/*
 * Handles a tap on a plan row by reading the plan at that position from the fragment's treatPlans
 * and branching on its takenStatus string. Statuses "2" and "4" open DoseDetailActivity with the
 * log id. Status "3" opens RemindActivity directly. Status "1" opens RemindActivity only from half
 * an hour before the alarm time and shows a toast before then. Any other status does nothing.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rentano.mskl.activity.DoseDetailActivity;
import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.ToastUtils;

import java.util.Date;

/**
 * list 子项点击事件
 */
class PlanItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment owner;

    PlanItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // time is the formatted time of day of setAlarm and is passed to RemindActivity as the
        // time extra.
        String time = DateHelper.formatTimeOfDay(owner.treatPlans.get(pos).setAlarm, 0);
        // setAlarm must parse as yyyy-MM-dd HH:mm:ss here, since getTime is called on the result.
        long alarmTime = DateHelper.parseDate(owner.treatPlans.get(pos).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime();
        // 服药时间前半小时起才可操作
        Date unlockTime = new Date(alarmTime - 1000 * 60 * 30);
        Date now = new Date();
        if (owner.treatPlans.get(pos).takenStatus.equals("2")) {
            // 跳到已吃的里所记录的药品
            Intent intent = new Intent(owner.activity, DoseDetailActivity.class);
            // DoseDetailActivity receives only the log id, never the dose or name extras.
            intent.putExtra("msklTreatlogId", owner.treatPlans.get(pos).msklTreatlogId);
            owner.activity.startActivity(intent);
        } else if (owner.treatPlans.get(pos).takenStatus.equals("1")) {

            // Before the unlock time only a toast is shown; at or after it, the full set of
            // reminder extras is sent.
            if (now.before(unlockTime)) {
                ToastUtils.showToast(owner.activity, "您的服药时间还没到，请稍后操作");
            } else {
                Intent intent = new Intent(owner.activity, RemindActivity.class);
                intent.putExtra("treatPlanId", owner.treatPlans.get(pos).treatPlanId);
                intent.putExtra("takenStatus", owner.treatPlans.get(pos).takenStatus);
                intent.putExtra("drugname", owner.treatPlans.get(pos).medicalName);
                intent.putExtra("normalName", owner.treatPlans.get(pos).normalName);
                intent.putExtra("mediniceInit", owner.treatPlans.get(pos).mediniceInit);
                intent.putExtra("time", time);
                intent.putExtra("count", owner.treatPlans.get(pos).dose);
                intent.putExtra("msklTreatlogId", owner.treatPlans.get(pos).msklTreatlogId);
                owner.activity.startActivity(intent);
            }
        } else if (owner.treatPlans.get(pos).takenStatus.equals("3")) {
            // Unlike the status "1" branch, this one sends no treatPlanId and applies no time
            // check.
            Intent intent = new Intent(owner.activity, RemindActivity.class);
            intent.putExtra("takenStatus", owner.treatPlans.get(pos).takenStatus);
            intent.putExtra("drugname", owner.treatPlans.get(pos).medicalName);
            intent.putExtra("normalName", owner.treatPlans.get(pos).normalName);
            intent.putExtra("mediniceInit", owner.treatPlans.get(pos).mediniceInit);
            intent.putExtra("time", time);
            intent.putExtra("count", owner.treatPlans.get(pos).dose);
            intent.putExtra("msklTreatlogId", owner.treatPlans.get(pos).msklTreatlogId);
            owner.activity.startActivity(intent);
        } else if (owner.treatPlans.get(pos).takenStatus.equals("4")) {
            Intent intent = new Intent(owner.activity, DoseDetailActivity.class);
            intent.putExtra("msklTreatlogId", owner.treatPlans.get(pos).msklTreatlogId);
            owner.activity.startActivity(intent);
        }
    }
}
