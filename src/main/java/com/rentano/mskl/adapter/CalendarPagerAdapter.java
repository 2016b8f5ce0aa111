/*
 * Supplies one pager page per calendar day from four parallel lists of year, month, week and day
 * strings. getCount uses only the days list, so all four lists must share its length and order.
 * Each page greys out past days and shows the day number and the weekday. It also shows at most
 * one status icon, taken from the report whose treatDate matches that day. Views are recycled
 * through a holder kept in the view tag.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.Report;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.view.RecyclingPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private ArrayList<String> days;
    private ArrayList<String> weeks;
    private ArrayList<String> years;
    private ArrayList<String> months;
    private ArrayList<Report.EvryDayReport> reports;
    private int itemWidth;


    public CalendarPagerAdapter(Context context, int width, ArrayList<String> years, ArrayList<String> months, ArrayList<String> weeks, ArrayList<String> days, ArrayList<Report.EvryDayReport> reports) {
        this.context = context;
        this.days = days;
        this.weeks = weeks;
        this.years = years;
        this.months = months;
        // The given width minus 20 is split into seven columns with integer division: a width of
        // 720 gives (720 - 20) / 7 = 100.
        itemWidth = (width - 20) / 7;
        this.reports = reports;
    }

    // view的封装类，把各个对象都封装到这个类中
    public static class DateViewHolder {
        public TextView dayView;
        public TextView dateView;
        private TextView weekView;
        private ImageView buyIcon;
        private ImageView finishIcon;
        private ImageView omitIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        DateViewHolder vh;
        if (convertView == null) {
            vh = new DateViewHolder();
            convertView = View.inflate(context, R.layout.horizontal_list_item, null);
            vh.dayView = (TextView) convertView.findViewById(R.id.tv_item);
            vh.dateView = (TextView) convertView.findViewById(R.id.tv_item1);
            vh.weekView = (TextView) convertView.findViewById(R.id.tv_week);
            vh.buyIcon = (ImageView) convertView.findViewById(R.id.iv_state_buy);
            vh.finishIcon = (ImageView) convertView.findViewById(R.id.iv_state_finish);
            vh.omitIcon = (ImageView) convertView.findViewById(R.id.iv_state_omit);
            convertView.setTag(vh);
        } else {
            vh = (DateViewHolder) convertView.getTag();
        }

        // Builds the date from the same position in the year, month and day lists, so those lists
        // must stay aligned with days.
        Date theDate = DateHelper.parseDefaultDate(years.get(position) + "-" + months.get(position) + "-" + days.get(position));

        // Reformatting the parsed date into yyyy-MM-dd gives the exact text form that each
        // report's treatDate is compared against.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(theDate);

        Date currentDate = new Date();

        // currentDate includes the time of day, so a day parsed without a time counts as midnight
        // and today is already before now and turns grey. A date equal to the current instant
        // matches neither branch and keeps the recycled view's colour.
        if (theDate.before(currentDate)) {
            vh.dayView.setTextColor(context.getResources().getColor(R.color.color_gray));
        } else if (theDate.after(currentDate)) {
            vh.dayView.setTextColor(context.getResources().getColor(R.color.color_black_text));
        }

        vh.dateView.setTextColor(context.getResources().getColor(R.color.color_orange));
        vh.dayView.setText(days.get(position));
        vh.dateView.setText(days.get(position));
        vh.weekView.setText(weeks.get(position));
        // All icons are hidden first, so a recycled view never keeps the icon of a day it showed
        // before.
        vh.finishIcon.setVisibility(View.GONE);
        vh.omitIcon.setVisibility(View.GONE);
        vh.buyIcon.setVisibility(View.GONE);

        // Every report is scanned. If several share this date, the last one with isLost 2, 3 or 4
        // decides the icon. Any other isLost value leaves all three icons hidden.
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).treatDate.equals(date)) {
                if (reports.get(i).isLost == 2) {
                    vh.finishIcon.setVisibility(View.VISIBLE);
                    vh.omitIcon.setVisibility(View.GONE);
                    vh.buyIcon.setVisibility(View.GONE);
                } else if (reports.get(i).isLost == 3) {
                    vh.finishIcon.setVisibility(View.GONE);
                    vh.omitIcon.setVisibility(View.VISIBLE);
                    vh.buyIcon.setVisibility(View.GONE);
                } else if (reports.get(i).isLost == 4) {
                    vh.buyIcon.setVisibility(View.VISIBLE);
                    vh.finishIcon.setVisibility(View.GONE);
                    vh.omitIcon.setVisibility(View.GONE);
                }

            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return days.size();
    }
}
