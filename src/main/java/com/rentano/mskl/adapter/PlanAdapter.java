/*
 * Shows a day's treatment plans as list rows: drug name, dose with unit, alarm time, common name,
 * a planned window that starts 30 minutes before the alarm, and one of three status icons. Rows
 * are recycled through a PlanHolder kept in the view tag. setAlarm must follow "yyyy-MM-dd
 * HH:mm:ss", because the time is cut out by character position and the window start is parsed with
 * that pattern. Binding a waiting row also writes its treatment log id to preferences.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QueryTreatPlan.TreatPlanData> plans;

    public PlanAdapter(Context context, ArrayList<QueryTreatPlan.TreatPlanData> plans) {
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
        // The id is just the list position, so it changes when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan, null);
        }
        PlanHolder holder = PlanHolder.getHolder(convertView);
        QueryTreatPlan.TreatPlanData plan = plans.get(position);
        holder.drugName.setText(plan.medicalName);
        holder.countView.setText(plan.dose + plan.mediniceInit);
        // Characters 11 to 15 of the expected pattern are HH:mm, so an alarm at 08:30:00 gives
        // 08:30; a shorter string throws StringIndexOutOfBoundsException.
        String time = plan.setAlarm.substring(11, 16);
        holder.timeView.setText(time);
        holder.normalNameView.setText("（" + plan.normalName + "）");

        // Subtracts 30 minutes (1,800,000 ms) from the alarm instant: 08:30 gives 08:00, and 00:10
        // rolls back to 23:40.
        long windowStart = DateHelper.parseDate(plan.setAlarm, "yyyy-MM-dd HH:mm:ss").getTime() - 30 * 60 * 1000;
        Date date = new Date(windowStart);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String startTime = format.format(date);

        // The label reads 计划时间 start-end, for example 08:00-08:30.
        holder.startEndView.setText("（计划时间" + startTime + "-" + time + "）");

        // takenStatus arrives as a numeric string: 1 shows the wait icon, 3 the omit icon, 2 the
        // finish icon. Any other value touches no icon, so a recycled row keeps the icons it
        // showed before.
        int takenStatus = Integer.parseInt(plan.takenStatus);
        if (takenStatus == 1) {
            // Each waiting row bound overwrites the same preference key, so after a pass it holds
            // the id of the last waiting row drawn.
            PrefsUtils.setString(context, "msklTreatlogId", plan.msklTreatlogId);
            holder.waitIcon.setVisibility(View.VISIBLE);
            holder.omitIcon.setVisibility(View.GONE);
            holder.finishIcon.setVisibility(View.GONE);
        } else if (takenStatus == 3) {
            holder.omitIcon.setVisibility(View.VISIBLE);
            holder.waitIcon.setVisibility(View.GONE);
            holder.finishIcon.setVisibility(View.GONE);
        } else if (takenStatus == 2) {
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.omitIcon.setVisibility(View.GONE);
            holder.waitIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class PlanHolder {
        TextView drugName;
        TextView countView;
        TextView timeView;
        TextView normalNameView;
        TextView startEndView;
        ImageView waitIcon;
        ImageView omitIcon;
        ImageView finishIcon;

        public PlanHolder(View convertView) {
            drugName = (TextView) convertView.findViewById(R.id.drug_name);
            countView = (TextView) convertView.findViewById(R.id.tv_count);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            normalNameView = (TextView) convertView.findViewById(R.id.tv_normal_name);
            startEndView = (TextView) convertView.findViewById(R.id.tv_start_end);
            waitIcon = (ImageView) convertView.findViewById(R.id.iv_wait);
            omitIcon = (ImageView) convertView.findViewById(R.id.iv_omit);
            finishIcon = (ImageView) convertView.findViewById(R.id.iv_finish);

        }

        /**
         * The first call on a new view creates and tags the holder; later calls reuse it.
         */
        public static PlanHolder getHolder(View convertView) {
            PlanHolder holder = (PlanHolder) convertView.getTag();
            if (holder == null) {
                holder = new PlanHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
