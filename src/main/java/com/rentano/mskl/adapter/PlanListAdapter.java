/*
 * Binds treatment plans to rows showing the drug names, daily count, dose with its unit, up to
 * five alarm times and a formatted end date. Holders are created once per inflated view and kept
 * in its tag. The five alarm fields are shared scratch values that every bind overwrites, so they
 * only hold the times of the last row bound.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.ManageMyPlan;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.StringUtils;

import java.util.ArrayList;

public class PlanListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ManageMyPlan.MsklTreatPlan> plans;
    /**
     * Scratch storage for the current row's alarm times. getView sets all five before using them,
     * so nothing carries over from one row to the next.
     */
    private String alarmTime1;
    private String alarmTime2;
    private String alarmTime3;
    private String alarmTime4;
    private String alarmTime5;

    public PlanListAdapter(Context context, ArrayList<ManageMyPlan.MsklTreatPlan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_manage_plan, null);
        }
        PlanViewHolder holder = PlanViewHolder.getHolder(convertView);

        ManageMyPlan.MsklTreatPlan plan = plans.get(position);

        holder.drugNameView.setText(plan.medicalName);
        holder.normalNameView.setText(plan.normalName);
        // Example: a dailyTimes of 3 shows as 每日次数：3次. Dose and mediniceInit are joined with no
        // space, so 2 and 片 give 每次用量：2片.
        holder.dailyTimesView.setText("每日次数：" + plan.dailyTimes + "次");
        holder.doseView.setText("每次用量：" + plan.dose + plan.mediniceInit);

        // An empty or null alarm time becomes an empty string, so the joined text never shows the
        // word null.
        if (!StringUtils.isEmptyOrNull(plan.alarmTime1)) {
            alarmTime1 = plan.alarmTime1;
        } else {
            alarmTime1 = "";
        }
        if (!StringUtils.isEmptyOrNull(plan.alarmTime2)) {
            alarmTime2 = plan.alarmTime2;
        } else {
            alarmTime2 = "";
        }
        if (!StringUtils.isEmptyOrNull(plan.alarmTime3)) {
            alarmTime3 = plan.alarmTime3;
        } else {
            alarmTime3 = "";
        }
        if (!StringUtils.isEmptyOrNull(plan.alarmTime4)) {
            alarmTime4 = plan.alarmTime4;
        } else {
            alarmTime4 = "";
        }
        if (!StringUtils.isEmptyOrNull(plan.alarmTime5)) {
            alarmTime5 = plan.alarmTime5;
        } else {
            alarmTime5 = "";
        }
        // Tabs always separate five slots, so missing times leave empty slots: only 08:00 and
        // 20:00 gives those two times followed by three empty tab-separated slots.
        holder.takenTimeView.setText(alarmTime1 + "\t" + alarmTime2 + "\t" + alarmTime3 + "\t" + alarmTime4 + "\t" + alarmTime5);
        // endDate is turned into display text by DateHelper.formatTimestamp before the end-date
        // label is added in front of it.
        String time = DateHelper.formatTimestamp(plan.endDate);
        holder.endDateView.setText("结束时间：" + time);
        return convertView;
    }

    static class PlanViewHolder {
        TextView drugNameView;
        TextView normalNameView;
        TextView dailyTimesView;
        TextView doseView;
        TextView takenTimeView;
        TextView endDateView;

        public PlanViewHolder(View view) {
            drugNameView = (TextView) view.findViewById(R.id.drug_name);
            normalNameView = (TextView) view.findViewById(R.id.tv_normal_name);
            dailyTimesView = (TextView) view.findViewById(R.id.tv_dailyTimes);
            doseView = (TextView) view.findViewById(R.id.tv_dose);
            takenTimeView = (TextView) view.findViewById(R.id.tv_taken_time);
            endDateView = (TextView) view.findViewById(R.id.tv_end_date);
        }

        /**
         * Reuses the tagged holder if one exists, otherwise creates one and tags the view, so
         * findViewById runs only once per inflated view.
         */
        public static PlanViewHolder getHolder(View view) {
            PlanViewHolder holder = (PlanViewHolder) view.getTag();
            if (holder == null) {
                holder = new PlanViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
