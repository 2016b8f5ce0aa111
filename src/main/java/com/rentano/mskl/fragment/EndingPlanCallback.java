/*
 * Builds the end-of-medication notice for one date. It parses the plan list and appends a message
 * for every plan whose end date formats to the same day as date. It then shows the joined text in
 * the fragment's marquee, or hides the marquee when the buffer is empty. The caller supplies the
 * buffer, so any text already in it also counts toward showing the marquee. A failed reply only
 * shows its message as a toast.
 */
package com.rentano.mskl.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ManageMyPlan;
import com.rentano.mskl.api.TreatPlanRequester;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;

import java.util.Date;

 /**
 * 解析出 用药截止提醒
 */
class EndingPlanCallback implements TreatPlanRequester.TreatPlanListener{

    final HomeFragment owner;

    final String date;

    final StringBuffer messageBuffer;

    EndingPlanCallback(HomeFragment owner, String date, StringBuffer messageBuffer) {
        this.owner = owner;
        this.date = date;
        this.messageBuffer = messageBuffer;
    }

    @Override
    public void onResult(String result) {
        ManageMyPlan myPlans = new Gson().fromJson(result, ManageMyPlan.class);
        if (myPlans.success) {
            for (int i = 0; i < myPlans.data.size(); i++) {
                // endDate is epoch milliseconds held as a string; formatting it with the
                // fragment's dateFormat means only the calendar day is compared.
                long endTime = Long.parseLong(myPlans.data.get(i).endDate);
                if (date.equals(owner.dateFormat.format(new Date(endTime)))) {
                    // 如果当天有停药计划，把提醒消息追加进来
                    String message = "您的" + myPlans.data.get(i).medicalName + "药物将于该日服完，为了保证用药的连续性，请您及时购药。";
                    messageBuffer.append(message);
                }
            }
            if (!StringUtils.isEmptyOrNull(messageBuffer.toString())) {
                owner.hintMarquee.setVisibility(View.VISIBLE);
                owner.hintMarquee.setFocusable(true);
                owner.hintMarquee.setText(messageBuffer.toString());
            } else {
                owner.hintMarquee.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(owner.activity, myPlans.message);
        }
    }
}
