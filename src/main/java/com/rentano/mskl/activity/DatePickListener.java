/*
 * Handles a date chosen for either the start or the end field of AddPlanDetailActivity. For the
 * end field, it first stores both dates on the activity as year-month-day strings. It then warns
 * if the start is after the end or if the span exceeds 100 days; these warnings do not block the
 * pick. Every pick is then written to its text view, and today's date replaces it if the picked
 * date lies before now.
 */
package com.rentano.mskl.activity;

import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.ToastUtils;

import java.util.Date;

class DatePickListener implements DatePicker.OnYearMonthDayPickListener {

	final AddPlanDetailActivity detailActivity;
	final TextView dateView;
	
	DatePickListener(AddPlanDetailActivity activity, TextView view) {
		this.detailActivity = activity;
		this.dateView = view;
	}

	@Override
	public void onDatePicked(String year, String month, String day) {

		if (dateView == detailActivity.endTimeText) {
			detailActivity.endDate = year + "-" + month + "-" + day;
			String startDateString = detailActivity.startTimeText.getText().toString()
					.trim();
			// The start field displays year/month/day separated by slashes, so it is split and
			// rejoined with hyphens for parsing.
			String[] startArr = startDateString.split("/");
			detailActivity.startDate = startArr[0] + "-" + startArr[1] + "-" + startArr[2];
			// 结束时间不能小于开始时间
			Date startDate = DateHelper.parseDefaultDate(detailActivity.startDate);
			Date endDate = DateHelper.parseDefaultDate(detailActivity.endDate);
			if (startDate.after(endDate)) {
				ToastUtils.showToast(detailActivity, "开始时间不能大于结束时间");
			} else {
				// 限制计划时间不能大于100天
				long planTime = endDate.getTime() - startDate.getTime();
				// The millisecond difference is divided by one day's 86,400,000 and truncated. For
				// example, a span of 101 days and 12 hours gives 101 and warns, while exactly 100
				// days passes.
				long planDays = planTime / (60 * 60 * 24 * 1000);
				if (planDays > 100) {
					ToastUtils.showToast(detailActivity, "单个计划时间不能大于100天");
				}
			}
		}
		Date currentDate = new Date();
		Date pickedDate = DateHelper.parseDefaultDate(year + "-" + month
				+ "-" + day);
		// 如果选择时间早于当前时间，设置时间为现在时间
		if (pickedDate.before(currentDate)) {

			dateView.setText(DateHelper.formatDate(currentDate));

		} else {
			dateView.setText(year + "/" + month + "/" + day);
		}
	}
	
}
