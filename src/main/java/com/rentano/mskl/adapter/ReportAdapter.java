/*
 * Renders the treatment report, one row per plan, with drug and common name, scheduled time, and a
 * state label whose text, colour and extra sections depend on takenStatus. Waiting and missed rows
 * hide the finish-time, mood and mood-words sections and their dividers. Taken and taken-late rows
 * show them and fill in finish time, a mood icon with label, and the patient's words. Only missed
 * rows get a click listener, which opens the reminder screen through RemindClickListener. Because
 * rows are recycled via a ReportHolder in the view tag, each branch sets every view it may have
 * changed.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.StringUtils;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private ArrayList<QueryTreatPlan.TreatPlanData> plans;
    /**
     * Package-private so RemindClickListener can use it to build and start its intent.
     */
    Context context;

    public ReportAdapter(Context context, ArrayList<QueryTreatPlan.TreatPlanData> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    public QueryTreatPlan.TreatPlanData getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_report_detail, null);
        }
        ReportHolder holder = ReportHolder.getHolder(convertView);

        QueryTreatPlan.TreatPlanData plan = plans.get(position);
        // Shows as name(common name), for example 阿司匹林(乙酰水杨酸).
        holder.drugName.setText(plan.medicalName + "(" + plan.normalName + ")");//药品名称
        // A row without setAlarm shows no scheduled time.
        if (!StringUtils.isEmptyOrNull(plan.setAlarm)) {//计划时间
            String settingTime = DateHelper.formatTimeOfDay(plan.setAlarm, 0);
            holder.settingTime.setText(settingTime);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous plan's time.
            holder.settingTime.setText("");
        }
        // 1: waiting, 2: taken, 3: missed, 4: taken late
        int takenStatus = Integer.parseInt(plan.takenStatus);
        // Cleared first because this view may come from a recycled missed row; only the missed
        // branch attaches a new listener below.
        holder.stateView.setOnClickListener(null);
        if (takenStatus == 1) {
            holder.stateView.setText("待服用");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_wait));
            holder.finishLayout.setVisibility(View.GONE);
            holder.moodLayout.setVisibility(View.GONE);
            holder.moodWordLayout.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
        } else if (takenStatus == 3) {
            holder.stateView.setText("漏服用");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_omit));
            holder.finishLayout.setVisibility(View.GONE);
            holder.moodLayout.setVisibility(View.GONE);
            holder.moodWordLayout.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
            // The listener captures this plan, so a click opens the reminder for the plan now
            // bound to the row.
            holder.stateView.setOnClickListener(new RemindClickListener(this, plan));
        } else if (takenStatus == 2) {
            holder.stateView.setText("已服用");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_finish));
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.moodLayout.setVisibility(View.VISIBLE);
            holder.moodWordLayout.setVisibility(View.VISIBLE);
            holder.divider1.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
            // An empty or null finishAt blanks the field rather than leaving a recycled row's old
            // time.
            if (!StringUtils.isEmptyOrNull(plan.finishAt)) {//完成时间
                String finishTime = DateHelper.formatTimeOfDay(plan.finishAt, 0);
                holder.finishTime.setText(finishTime);
            } else {
                holder.finishTime.setText("");
            }
            // Mood codes "1" to "5" run from 不太好 up to 棒极啦. Any other code sets neither icon nor
            // label, so those keep what the recycled row last showed.
            String takenMood = plan.takenMood;
            if (takenMood.equals("1")) {
                holder.moodPic.setImageResource(R.drawable.mood_not_good);
                holder.moodView.setText("不太好");
            } else if (takenMood.equals("2")) {
                holder.moodPic.setImageResource(R.drawable.mood_soso);
                holder.moodView.setText("一般");
            } else if (takenMood.equals("3")) {
                holder.moodPic.setImageResource(R.drawable.mood_ok);
                holder.moodView.setText("不错");
            } else if (takenMood.equals("4")) {
                holder.moodPic.setImageResource(R.drawable.mood_happy);
                holder.moodView.setText("很开心");
            } else if (takenMood.equals("5")) {
                holder.moodPic.setImageResource(R.drawable.mood_amazing);
                holder.moodView.setText("棒极啦");
            }
            holder.moodSay.setText(plan.takenWords);
        } else if (takenStatus == 4) {
            holder.stateView.setText("已服用（补漏）");
            // Taken-late uses the fixed Color.BLUE instead of a colour resource; the rest of the
            // branch binds exactly what status 2 binds.
            holder.stateView.setTextColor(Color.BLUE);
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.moodLayout.setVisibility(View.VISIBLE);
            holder.moodWordLayout.setVisibility(View.VISIBLE);
            holder.divider1.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyOrNull(plan.finishAt)) {//完成时间
                String finishTime = DateHelper.formatTimeOfDay(plan.finishAt, 0);
                holder.finishTime.setText(finishTime);
            } else {
                holder.finishTime.setText("");
            }
            String takenMood = plan.takenMood;
            if (takenMood.equals("1")) {
                holder.moodPic.setImageResource(R.drawable.mood_not_good);
                holder.moodView.setText("不太好");
            } else if (takenMood.equals("2")) {
                holder.moodPic.setImageResource(R.drawable.mood_soso);
                holder.moodView.setText("一般");
            } else if (takenMood.equals("3")) {
                holder.moodPic.setImageResource(R.drawable.mood_ok);
                holder.moodView.setText("不错");
            } else if (takenMood.equals("4")) {
                holder.moodPic.setImageResource(R.drawable.mood_happy);
                holder.moodView.setText("很开心");
            } else if (takenMood.equals("5")) {
                holder.moodPic.setImageResource(R.drawable.mood_amazing);
                holder.moodView.setText("棒极啦");
            }
            holder.moodSay.setText(plan.takenWords);
        }
        return convertView;
    }

    static class ReportHolder {
        TextView drugName;
        TextView settingTime;
        TextView finishTime;
        TextView stateView;
        ImageView moodPic;
        TextView moodView;
        TextView moodSay;
        /**
         * The three layouts and three dividers are always shown or hidden together by the status
         * branches.
         */
        LinearLayout finishLayout;
        LinearLayout moodLayout;
        LinearLayout moodWordLayout;
        View divider1;
        View divider2;
        View divider3;

        public ReportHolder(View view) {
            drugName = (TextView) view.findViewById(R.id.tv_drug_name);
            settingTime = (TextView) view.findViewById(R.id.tv_setting_time);
            finishTime = (TextView) view.findViewById(R.id.tv_finish_time);
            stateView = (TextView) view.findViewById(R.id.tv_state);
            moodPic = (ImageView) view.findViewById(R.id.iv_mood_pic);
            moodView = (TextView) view.findViewById(R.id.tv_mood);
            moodSay = (TextView) view.findViewById(R.id.tv_mood_say);
            finishLayout = (LinearLayout) view.findViewById(R.id.ll_finish);
            moodLayout = (LinearLayout) view.findViewById(R.id.ll_mood);
            moodWordLayout = (LinearLayout) view.findViewById(R.id.ll_moodWord);
            divider1 = view.findViewById(R.id.view1);
            divider2 = view.findViewById(R.id.view2);
            divider3 = view.findViewById(R.id.view3);
        }

        /**
         * A newly inflated view has no tag, so the holder is built once and then reused on every
         * later bind of that view.
         */
        public static ReportHolder getHolder(View view) {
            ReportHolder holder = (ReportHolder) view.getTag();
            if (holder == null) {
                holder = new ReportHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
