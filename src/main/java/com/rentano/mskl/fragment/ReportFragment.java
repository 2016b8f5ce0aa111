/*
 * The report tab draws the current month as a grid of day cells. refresh always draws the grid
 * empty first; when a token exists it then loads treatment info, and onResult redraws the grid
 * with each reported day coloured. refresh runs on every resume and when a StringHolder with value
 * report is posted on the default EventBus. Day cells open ReportDetailActivity for their date
 * only while logged in.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentano.mskl.R;
import com.rentano.mskl.activity.ReportDetailActivity;
import com.rentano.mskl.adapter.CalendarHelper;
import com.rentano.mskl.api.TreatInfoLoader;
import com.rentano.mskl.domain.Report;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.util.DateUtils;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringHolder;
import com.rentano.mskl.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报告：本月每天的服药情况，点一天看当天的记录
 */
public class ReportFragment extends BaseFragment implements TreatInfoLoader.TreatInfoListener {

	private TextView monthText;
	private LinearLayout calendarLayout;
	private View loginButton;
	private String token;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_report, container, false);
		monthText = (TextView) view.findViewById(R.id.tv_month);
		calendarLayout = (LinearLayout) view.findViewById(R.id.ll_calendar);
		loginButton = view.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, LoginActivity.class));
			}
		});
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Subscribe
	public void onEvent(StringHolder holder) {
		if ("report".equals(holder.getValue())) {
			refresh();
		}
	}

	private void refresh() {
		token = PrefsUtils.getString(activity, "token", null);
		// Drawing the empty month first removes the old colours before any reply arrives; without
		// a token the grid stays like this.
		showMonth(new Report.EvryDayReport[0]);
		loginButton.setVisibility(StringUtils.isEmptyOrNull(token) ? View.VISIBLE : View.GONE);
		if (!StringUtils.isEmptyOrNull(token)) {
			TreatInfoLoader loader = new TreatInfoLoader(activity);
			loader.loadTreatInfo(token);
			// This fragment receives the result through onResult.
			loader.setListener(this);
		}
	}

	@Override
	public void onResult(String result) {
		Report report = new Gson().fromJson(result, Report.class);
		// When success is false nothing is redrawn, so the grid stays uncoloured.
		if (report.success) {
			showMonth(report.data.toArray(new Report.EvryDayReport[0]));
		}
	}

	/** Draws this month as weeks of seven days, each day coloured by its state. */
	private void showMonth(Report.EvryDayReport[] reports) {
		int year = DateUtils.getCurrentYear();
		int month = DateUtils.getCurrentMonth();
		monthText.setText(year + "年" + month + "月");
		CalendarHelper helper = new CalendarHelper();
		// The number of days in the current month, with the leap-year flag deciding February.
		int days = helper.getDaysInMonth(helper.isLeapYear(year), month);
		// The number of blank cells before day 1, because cell number first is the one that gets
		// day 1.
		int first = helper.getFirstWeekday(year, month);
		// Clears all previous rows so that each call draws the grid from scratch.
		calendarLayout.removeAllViews();
		LinearLayout week = null;
		// Runs past the last day until a row of seven is full. For example, with first = 3 and
		// days = 30 the month ends at cell 32, cells 33 and 34 pad out the row, and the loop stops
		// at 35, giving five rows.
		for (int cell = 0; cell < first + days || cell % 7 != 0; cell++) {
			// Cell 0 always starts a row, so week is set before its first use.
			if (cell % 7 == 0) {
				week = new LinearLayout(activity);
				calendarLayout.addView(week);
			}
			TextView dayView = new TextView(activity);
			dayView.setGravity(Gravity.CENTER);
			dayView.setPadding(0, 24, 0, 24);
			// A width of 0 with weight 1 splits every row into seven equal columns.
			week.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			int day = cell - first + 1;
			// Padding cells before day 1 and after the last day keep no text, no colour and no
			// click listener.
			if (day < 1 || day > days) {
				continue;
			}
			// Zero-padding makes month 3 and day 7 come out as 03 and 07, matching a yyyy-MM-dd
			// treatDate.
			final String date = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
			dayView.setText(String.valueOf(day));
			for (Report.EvryDayReport report : reports) {
				if (date.equals(report.treatDate)) {
					// isLost 2 picks color_finish, 3 picks color_omit and any other value picks
					// color_wait; if several reports share the date, the last one wins.
					dayView.setBackgroundResource(report.isLost == 2 ? R.color.color_finish
							: report.isLost == 3 ? R.color.color_omit : R.color.color_wait);
					dayView.setTextColor(0xFFFFFFFF);
				}
			}
			// Days become clickable only while logged in; the token is the one read by the last
			// refresh.
			if (!StringUtils.isEmptyOrNull(token)) {
				dayView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, ReportDetailActivity.class);
						intent.putExtra("date", date);
						startActivity(intent);
					}
				});
			}
		}
	}
}
