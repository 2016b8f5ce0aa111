/*
 * Builds the home tab and refreshes it on every resume. initView wires the views, the more popup
 * and a 36-day date strip centred on today. onResume re-reads the login token, always fetches
 * banner promotions, and when logged in starts the day-count, unread-message, treatment-info and
 * today's-plan loaders. When logged out it shows zero counts and the no-plan layout instead.
 * Results come back through listener objects that are each given this fragment; they reach its
 * package-private fields and its helpers openPromotion, loadTreatLog, loadDayRecord and
 * parseTreatPlans.
 */
package com.rentano.mskl.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.activity.PromotionInfoActivity;
import com.rentano.mskl.adapter.CalendarPagerAdapter;
import com.rentano.mskl.adapter.PlanAdapter;
import com.rentano.mskl.api.PromotionFetcher;
import com.rentano.mskl.api.TodayPlanRequest;
import com.rentano.mskl.api.TreatInfoLoader;
import com.rentano.mskl.api.TreatPlanRequester;
import com.rentano.mskl.api.TreatSumLoader;
import com.rentano.mskl.api.UnreadPushLoader;
import com.rentano.mskl.domain.BannerDao;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.domain.Report;
import com.rentano.mskl.util.DateUtils;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ClipViewPager;
import com.rentano.mskl.view.CustomLayoutDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页：活动轮播、坚持/漏服天数、消息、日期条、当天的服药记录
 */
public class HomeFragment extends BaseFragment {

	/** Days shown in the date strip; today is in the middle. */
	private static final int DAYS = 36;

	/**
	 * Re-read from preferences on every onResume; null or empty counts as logged out throughout.
	 */
	String token;
	PopupWindow morePopup;
	Dialog importantInfoDialog;
	List<BannerDao.DataBean> bannerData;
	ArrayList<String> bannerTitles;
	ConvenientBanner<String> banner;
	TextView titleText, missedText, hintMarquee;
	ImageView rightIcon;
	ClipViewPager datePager;
	/**
	 * Four parallel lists with one entry per strip day: index i holds the year, the 1-based month,
	 * the day of month and the weekday name of the same date.
	 */
	ArrayList<String> yearList = new ArrayList<>();
	ArrayList<String> monthList = new ArrayList<>();
	ArrayList<String> dayList = new ArrayList<>();
	ArrayList<String> weekList = new ArrayList<>();
	/**
	 * Handed to the date adapter when it is built; it starts empty here.
	 */
	ArrayList<Report.EvryDayReport> dailyReports = new ArrayList<>();
	CalendarPagerAdapter datePagerAdapter;
	int screenWidth;
	String selectedDate;
	Date startDate, endDate;
	/**
	 * Used to turn each strip day into a yyyy-MM-dd string for the weekday lookup.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	View addPlanButton, backTodayButton, noPlanLayout;
	ListView planListView;
	/**
	 * Backing list of planAdapter. parseTreatPlans clears and refills it in place and then
	 * notifies the adapter.
	 */
	ArrayList<QueryTreatPlan.TreatPlanData> treatPlans = new ArrayList<>();
	ArrayList<QueryTreatPlan.TreatPlanData> reminderPlans = new ArrayList<>();
	ArrayList<String> unreadIds = new ArrayList<>();
	private PlanAdapter planAdapter;
	private View loginButton;

	@SuppressWarnings("unchecked")
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		missedText = (TextView) view.findViewById(R.id.tv_missed);
		rightIcon = (ImageView) view.findViewById(R.id.iv_message);
		rightIcon.setOnClickListener(new MessageClickListener(this));
		banner = (ConvenientBanner<String>) view.findViewById(R.id.banner);
		datePager = (ClipViewPager) view.findViewById(R.id.vp_date);
		view.findViewById(R.id.fl_date).setOnTouchListener(new PagerTouchListener(this));
		hintMarquee = (TextView) view.findViewById(R.id.tv_hint);
		addPlanButton = view.findViewById(R.id.btn_add_plan);
		backTodayButton = view.findViewById(R.id.btn_today);
		backTodayButton.setOnClickListener(new TodayPageClickListener(this));
		noPlanLayout = view.findViewById(R.id.ll_no_plan);
		loginButton = view.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));
		planListView = (ListView) view.findViewById(R.id.lv_plan);
		planListView.setOnItemClickListener(new PlanItemClickListener(this));
		planAdapter = new PlanAdapter(activity, treatPlans);
		planListView.setAdapter(planAdapter);

		View popupView = inflater.inflate(R.layout.popup_more, container, false);
		popupView.findViewById(R.id.tv_add_plan).setOnClickListener(new AddPlanOrLoginClickListener(this));
		popupView.findViewById(R.id.tv_manage_plan).setOnClickListener(new ManagePlanClickListener(this));
		morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		final View moreButton = view.findViewById(R.id.iv_more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePopup.showAsDropDown(moreButton);
			}
		});

		screenWidth = DateUtils.getScreenWidth(activity);
		// Each date page is a seventh of the screen less 20 px; for example, a 1080 px wide screen
		// gives (1080 - 20) / 7 = 151 px.
		datePager.getLayoutParams().width = (screenWidth - 20) / 7;
		Calendar day = Calendar.getInstance();
		// Starts 36 / 2 = 18 days back, so of the 36 entries today sits at index 18, the page that
		// onResume selects with dayList.size() / 2.
		day.add(Calendar.DAY_OF_MONTH, -DAYS / 2);
		for (int i = 0; i < DAYS; i++) {
			yearList.add(String.valueOf(day.get(Calendar.YEAR)));
			monthList.add(String.valueOf(day.get(Calendar.MONTH) + 1));
			dayList.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			// The weekday name is derived from the formatted date string, not from the Calendar
			// field.
			weekList.add(DateUtils.getChineseWeekday(dateFormat.format(day.getTime())));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Pages map to taps by child index, so every page is made at once, in order.
		datePager.setOffscreenPageLimit(DAYS);
		datePager.addOnPageChangeListener(new PlanPageChangeListener(this));
		datePagerAdapter = new CalendarPagerAdapter(activity, screenWidth, yearList, monthList, weekList, dayList, dailyReports);
		datePager.setAdapter(datePagerAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity = getActivity();
		token = PrefsUtils.getString(activity, "token", null);
		// The login button is visible only when there is no token.
		loginButton.setVisibility(StringUtils.isEmptyOrNull(token) ? View.VISIBLE : View.GONE);
		// Promotions are fetched whether or not the user is logged in.
		PromotionFetcher promotionFetcher = new PromotionFetcher(activity);
		promotionFetcher.setListener(new BannerCallback(this));
		promotionFetcher.fetchPromotions();
		if (!StringUtils.isEmptyOrNull(token)) {
			// The add-plan button gets its click listener only on this logged-in path.
			addPlanButton.setOnClickListener(new AddPlanClickListener(this));
			// Logged in: four independent requests start here, each reporting through its own
			// callback object, which receives this fragment.
			TreatSumLoader treatSumLoader = new TreatSumLoader(activity);
			treatSumLoader.loadTreatSum(token);
			treatSumLoader.setListener(new DayCountCallback(this));
			UnreadPushLoader unreadPushLoader = new UnreadPushLoader(activity);
			unreadPushLoader.loadUnreadPushMsgs(token);
			unreadPushLoader.setListener(new MessageCallback(this));
			TreatInfoLoader treatInfoLoader = new TreatInfoLoader(activity);
			treatInfoLoader.loadTreatInfo(token);
			treatInfoLoader.setListener(new ReportCallback(this));
			TodayPlanRequest todayPlanRequest = new TodayPlanRequest(activity);
			todayPlanRequest.fetchTodayPlans(token);
			todayPlanRequest.setCallback(new TreatPlanCallback(this));
		} else {
			// Logged out: show zero kept and missed days, the plain message icon and an empty plan
			// list, jump the strip back to today, and show the no-plan layout.
			titleText.setText("坚持服药0天");
			missedText.setText("漏服0天");
			rightIcon.setImageResource(R.drawable.home_message);
			treatPlans.clear();
			planAdapter.notifyDataSetChanged();
			// With 36 days this is index 18, which is today.
			datePager.setCurrentItem(dayList.size() / 2);
			noPlanLayout.setVisibility(View.VISIBLE);
			planListView.setVisibility(View.GONE);
		}
		// The notice dialog appears on every resume while the isShow preference is true. Its three
		// buttons each get a listener bound to this fragment.
		if (PrefsUtils.getBoolean(activity, "isShow", false)) {
			importantInfoDialog = new CustomLayoutDialog(activity, R.style.Dialog_withdraw, R.layout.dialog_important_info);
			importantInfoDialog.show();
			importantInfoDialog.findViewById(R.id.tv_know).setOnClickListener(new DismissTipClickListener(this));
			importantInfoDialog.findViewById(R.id.tv_never).setOnClickListener(new DismissNeverShowClickListener(this));
			importantInfoDialog.findViewById(R.id.tv_help).setOnClickListener(new HelpClickListener(this));
		}
	}

	void openPromotion(int id) {
		// Opens PromotionInfoActivity with the promotion id in the extra named id.
		Intent intent = new Intent(activity, PromotionInfoActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/** The doses of the given day. */
	void loadTreatLog(String token, String date) {
		// The date and the token become path segments of a POST request that has no body.
		String url = "https://203.0.113.10/service-api/api/treatLog/getTreatLogsByDate/" + date + "/" + token;
		// Only the character '|' is percent-encoded, as %7C, so it is valid in the path; every
		// other character is passed through as is.
		if (url.contains("|")) {
			url = url.replace("|", "%7C");
		}
		// The reply goes to QueryPlanCallBack, which receives this fragment.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new QueryPlanCallBack(this));
	}

	/** The plans, for the notice of those that end on the given day. */
	void loadDayRecord(String token, String date) {
		TreatPlanRequester requester = new TreatPlanRequester(activity);
		requester.setParams(token);
		// The callback gets the date and a new empty StringBuffer, so each call collects its text
		// separately from earlier calls.
		requester.setListener(new EndingPlanCallback(this, date, new StringBuffer()));
	}

	void parseTreatPlans(String json) {
		// Parses the plan reply. On success it replaces the list contents; on failure it toasts
		// the server message and leaves the current list as it was.
		QueryTreatPlan queryTreatPlan = new Gson().fromJson(json, QueryTreatPlan.class);
		if (queryTreatPlan.success) {
			treatPlans.clear();
			treatPlans.addAll(queryTreatPlan.data);
			planAdapter.notifyDataSetChanged();
			// Exactly one of the no-plan layout and the list is visible, decided by whether the
			// reply held any plans.
			noPlanLayout.setVisibility(treatPlans.isEmpty() ? View.VISIBLE : View.GONE);
			planListView.setVisibility(treatPlans.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			ToastUtils.showToast(activity, queryTreatPlan.message);
		}
	}
}
