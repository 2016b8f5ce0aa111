/*
 * Screen for entering one medication plan: drug names, unit, doses per day, amount per dose, start
 * and end dates and up to five daily reminder times. The launching Intent prefills the fields, and
 * the server is then asked whether a plan for that drug already exists. If one does, a dialog
 * offers to go and change it; if not, the fields are filled from the same extras. Tapping a name
 * row opens SearchNameActivity, and its result goes through the same check. The add action copies
 * the form into fields, checks login and date order, then posts a JSON plan; handleSaveResult
 * reads the reply.
 */
package com.rentano.mskl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.AddTreatPlan;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.CustomLayoutDialog;
import com.rentano.mskl.view.ShowCustomDialog;
import com.rentano.mskl.view.TimePicker;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its own views and for the buttons of the unit dialog, so every tap
 * goes through one switch on view id.
 */
public class AddPlanDetailActivity extends Activity implements View.OnClickListener {

	private ImageView leftImage;
	private Button everydayMinusButton;
	private Button everytimeMinusButton;
	private Button everydayAddButton;
	private Button everytimeAddButton;
	private EditText everydayInput;
	private EditText everytimeInput;
	private RelativeLayout alarmLayout1;
	private RelativeLayout alarmLayout2;
	private RelativeLayout alarmLayout3;
	private RelativeLayout alarmLayout4;
	private RelativeLayout alarmLayout5;
	TextView alarmTime1Text;
	TextView alarmTime2Text;
	TextView alarmTime3Text;
	TextView alarmTime4Text;
	TextView alarmTime5Text;
	TextView startTimeText;
	TextView endTimeText;
	private ImageView arrowImage;
	private TextView titleText;
	private TextView rightText;
	private TextView unitText;
	private TextView medicalNameText;
	private TextView drugNameText;
	private TextView manufacturerText;

	private String medicalName;
	private String normalName;
	private String manufacturer;
	private String dailyTimes;
	private float dose;
	private String medicineUnit;
	/**
	 * Reminder times start as empty strings, and savePlan skips empty ones for rows two to five,
	 * so an unset row never reaches the request.
	 */
	private String alarmTime1 = "";
	private String alarmTime2 = "";
	private String alarmTime3 = "";
	private String alarmTime4 = "";
	private String alarmTime5 = "";
	String startDate;
	String endDate;
	String extraValue;
	/** The reminder time just picked, compared with the others before it is shown. */
	String pickedTime;
	private Integer extraCount = 0;
	Dialog loadingDialog;
	CustomLayoutDialog exitDialog;

	/**
	 * Scratch values re-read from the two inputs on each tap; they do not hold state between taps.
	 */
	private int everydayCount;
	private double everytimeDose;

	private CustomLayoutDialog unitDialog;
	private TextView unitCancelText;
	private TextView unitOkText;
	private RadioButton liRadio;
	private RadioButton pianRadio;
	private RadioButton daiRadio;
	private RadioButton zhiRadio;
	private String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_plan_detail);
		initViews();
		instance = this;
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_middle);
		rightText = (TextView) findViewById(R.id.tv_right);
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		everydayMinusButton = (Button) findViewById(R.id.btn_everyday_minus);
		everytimeMinusButton = (Button) findViewById(R.id.btn_everytime_minus);
		everydayAddButton = (Button) findViewById(R.id.btn_everyday_add);
		everytimeAddButton = (Button) findViewById(R.id.btn_everytime_add);
		everydayInput = (EditText) findViewById(R.id.et_everyday);
		everytimeInput = (EditText) findViewById(R.id.et_everytime);
		// Doses per day accepts whole numbers only, and the per-dose amount also allows a decimal
		// point, matching the Integer.valueOf and Double.valueOf parsing in onClick.
		everydayInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		everytimeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		alarmLayout1 = (RelativeLayout) findViewById(R.id.rl_alarmTime1);
		alarmLayout2 = (RelativeLayout) findViewById(R.id.rl_alarmTime2);
		alarmLayout3 = (RelativeLayout) findViewById(R.id.rl_alarmTime3);
		alarmLayout4 = (RelativeLayout) findViewById(R.id.rl_alarmTime4);
		alarmLayout5 = (RelativeLayout) findViewById(R.id.rl_alarmTime5);
		LinearLayout unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
		LinearLayout normalNameLayout = (LinearLayout) findViewById(R.id.ll_normal_name);
		LinearLayout nameLayout = (LinearLayout) findViewById(R.id.ll_name);
		LinearLayout startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
		LinearLayout finishTimeLayout = (LinearLayout) findViewById(R.id.ll_finish_time);
		LinearLayout manufacturerLayout = (LinearLayout) findViewById(R.id.ll_manufacturer);
		alarmTime1Text = (TextView) findViewById(R.id.tv_alarmTime1);
		alarmTime2Text = (TextView) findViewById(R.id.tv_alarmTime2);
		alarmTime3Text = (TextView) findViewById(R.id.tv_alarmTime3);
		alarmTime4Text = (TextView) findViewById(R.id.tv_alarmTime4);
		alarmTime5Text = (TextView) findViewById(R.id.tv_alarmTime5);
		unitText = (TextView) findViewById(R.id.tv_unit);
		drugNameText = (TextView) findViewById(R.id.tv_drug);
		medicalNameText = (TextView) findViewById(R.id.tv_normal);
		manufacturerText = (TextView) findViewById(R.id.tv_manufacturer);
		startTimeText = (TextView) findViewById(R.id.tv_start);
		endTimeText = (TextView) findViewById(R.id.tv_finish);
		rightText.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		titleText.setText("添加服药计划");
		rightText.setText("添加");

		// The range defaults to today through today plus 30 days. The add action later splits both
		// texts on "/" and needs three parts.
		startTimeText.setText(DateHelper.formatDate(new Date()));
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 30);
		String finishTime = DateHelper.formatCalendar(calendar, "yyyy/MM/dd");

		endTimeText.setText(finishTime);

		Intent intent = getIntent();
		drugNameText.setText(intent.getStringExtra("normalName"));
		medicalNameText.setText(intent.getStringExtra("medicalName"));
		manufacturerText.setText(intent.getStringExtra("manufacturer"));
		unitText.setText(intent.getStringExtra("medicineUnit"));
		everytimeInput.setText(intent.getStringExtra("dose"));
		everydayInput.setText(intent.getStringExtra("dailyTimes"));

		// Must run after everydayInput gets its value from the Intent, because it reads that text
		// to decide which reminder rows to show.
		refreshAlarmRows();

		token = PrefsUtils.getString(this, "token", null);
		// Passes the launching Intent along, so a negative check reply writes the same extras into
		// the fields again.
		checkPlanExists(intent.getStringExtra("medicalName"), token, intent);
		everydayMinusButton.setOnClickListener(this);
		everytimeMinusButton.setOnClickListener(this);
		everydayAddButton.setOnClickListener(this);
		everytimeAddButton.setOnClickListener(this);
		alarmLayout1.setOnClickListener(this);
		alarmLayout2.setOnClickListener(this);
		alarmLayout3.setOnClickListener(this);
		alarmLayout4.setOnClickListener(this);
		alarmLayout5.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		normalNameLayout.setOnClickListener(this);
		manufacturerLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		finishTimeLayout.setOnClickListener(this);

		leftImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		everydayInput.addTextChangedListener(new EverydayInputWatcher(this));

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// Built on every tap but used only by the three name rows. All three open
		// SearchNameActivity with request code 1, which onActivityResult handles.
		Intent intent = new Intent(AddPlanDetailActivity.this, SearchNameActivity.class);
		switch (v.getId()) {

		case R.id.ll_name:
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_normal_name:
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_manufacturer:
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_unit:
			showUnitDialog();
			break;
		case R.id.btn_everytime_minus:

			// Steps down by 0.5 with a floor of 0.5. For example "2.0" becomes 1.5 and shows
			// "1.5", while "1.0" becomes 0.5, shows "0.5" and disables the minus button. Empty
			// text is ignored.
			if (!everytimeInput.getText().toString().isEmpty()) {
				everytimeDose = Double.valueOf(everytimeInput.getText().toString());
				everytimeDose -= 0.5;
				if (everytimeDose <= 0.5) {
					everytimeInput.setText("0.5");
					everytimeMinusButton.setEnabled(false);
				} else {
					everytimeMinusButton.setEnabled(true);
					everytimeInput.setText(everytimeDose + "");
				}
			}
			break;
		case R.id.btn_everytime_add:
			// Re-enables minus because any increase moves the amount above the floor. There is no
			// upper bound: "1.5" becomes "2.0".
			everytimeMinusButton.setEnabled(true);
			if (!everytimeInput.getText().toString().isEmpty()) {
				everytimeDose = Double.valueOf(everytimeInput.getText().toString());
				everytimeDose += 0.5;
				everytimeInput.setText(everytimeDose + "");
			}
			break;
		case R.id.btn_everyday_minus:

			if (!everydayInput.getText().toString().isEmpty()) {
				everydayCount = Integer.valueOf(everydayInput.getText().toString());
				// Acts only for counts 1 to 5. For example 3 goes to 2: the text shows "2" and
				// rows three to five are hidden. 2 goes to 1, which disables minus and leaves only
				// row one. A count outside the range just disables the button.
				if (everydayCount <= 5 && everydayCount >= 1) {
					everydayCount--;
					if (everydayCount == 1) {
						everydayInput.setText("1");
						everydayMinusButton.setEnabled(false);
						alarmLayout2.setVisibility(View.GONE);
						alarmLayout3.setVisibility(View.GONE);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (everydayCount == 2) {
						everydayInput.setText("2");
						everydayMinusButton.setEnabled(true);
						alarmLayout3.setVisibility(View.GONE);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (everydayCount == 3) {
						everydayInput.setText("3");
						everydayMinusButton.setEnabled(true);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (everydayCount == 4) {
						everydayInput.setText("4");
						everydayMinusButton.setEnabled(true);
						alarmLayout5.setVisibility(View.GONE);
					} else if (everydayCount == 5) {
						everydayMinusButton.setEnabled(true);
						everydayInput.setText("5");
					}
				} else {
					everydayMinusButton.setEnabled(false);
				}
			}

			break;
		case R.id.btn_everyday_add:
			// Adding always makes a decrease possible again, so minus is re-enabled before
			// parsing.
			everydayMinusButton.setEnabled(true);
			if (!everydayInput.getText().toString().isEmpty()) {
				everydayCount = Integer.valueOf(everydayInput.getText().toString());
				// Each step resets the default times of all visible rows after the first,
				// overwriting times picked earlier. For example 3 goes to 4: rows two to four show
				// 12:00, 18:30 and 22:00. Rows above the new count are not touched, since they
				// were already hidden.
				everydayCount++;
				if (everydayCount == 2) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmTime2Text.setText("18:30");
				} else if (everydayCount == 3) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmTime2Text.setText("12:00");
					alarmTime3Text.setText("18:30");
				} else if (everydayCount == 4) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmLayout4.setVisibility(View.VISIBLE);
					alarmTime2Text.setText("12:00");
					alarmTime3Text.setText("18:30");
					alarmTime4Text.setText("22:00");
				} else if (everydayCount == 5) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmLayout4.setVisibility(View.VISIBLE);
					alarmLayout5.setVisibility(View.VISIBLE);
					alarmTime2Text.setText("11:00");
					alarmTime3Text.setText("14:00");
					alarmTime4Text.setText("19:00");
					alarmTime5Text.setText("23:00");
				} else if (everydayCount > 5) {
					everydayInput.setText("5");
					// at most five doses a day
					everydayCount = 5;
					everydayAddButton.setFocusable(false);
				} else {
					alarmLayout2.setVisibility(View.GONE);
					alarmLayout3.setVisibility(View.GONE);
					alarmLayout4.setVisibility(View.GONE);
					alarmLayout5.setVisibility(View.GONE);
				}
				// Writes the new count for every branch. For 0 to 1 that is "1", after the else
				// branch has hidden rows two to five.
				everydayInput.setText(everydayCount + "");
			}
			break;
		case R.id.ll_start_time:
			showDatePicker(startTimeText);
			break;
		case R.id.ll_finish_time:
			showDatePicker(endTimeText);
			break;
		case R.id.rl_alarmTime1:
			showTimePicker(alarmTime1Text);
			break;
		case R.id.rl_alarmTime2:
			showTimePicker(alarmTime2Text);
			break;
		case R.id.rl_alarmTime3:
			showTimePicker(alarmTime3Text);
			break;
		case R.id.rl_alarmTime4:
			showTimePicker(alarmTime4Text);
			break;
		case R.id.rl_alarmTime5:
			showTimePicker(alarmTime5Text);
			break;
		// These two ids belong to the unit dialog's buttons, which showUnitDialog routes to this
		// same listener.
		case R.id.tv_cancle:
			unitDialog.dismiss();
			break;
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_right:// 确定添加
			// Captures the form into fields, because savePlan reads them rather than taking
			// parameters.
			medicalName = medicalNameText.getText().toString().trim();
			normalName = drugNameText.getText().toString().trim();
			manufacturer = manufacturerText.getText().toString().trim();
			dailyTimes = everydayInput.getText().toString().trim();
			medicineUnit = unitText.getText().toString().trim();
			try {
				// If the amount does not parse as a number, a toast is shown and the switch is
				// left before anything is sent.
				dose = Float.parseFloat(everytimeInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.showToast(this, "请输入每次用量");
				break;
			}
			// Turns "a/b/c" date text into "a-b-c" for the request and for
			// DateHelper.parseDefaultDate. It needs three "/"-separated parts.
			String[] startDateString = startTimeText.getText().toString().trim().split("/");
			String[] endDateString = endTimeText.getText().toString().trim().split("/");
			startDate = startDateString[0] + "-" + startDateString[1] + "-" + startDateString[2];
			endDate = endDateString[0] + "-" + endDateString[1] + "-" + endDateString[2];
			alarmTime1 = alarmTime1Text.getText().toString().trim();
			// Cleared first so that a row hidden since the last attempt cannot carry an old time
			// into the request. Only rows that are visible now add their time.
			alarmTime2 = alarmTime3 = alarmTime4 = alarmTime5 = "";
			if (alarmLayout2.getVisibility() == View.VISIBLE) {
				alarmTime2 = alarmTime2Text.getText().toString().trim();
			}
			if (alarmLayout3.getVisibility() == View.VISIBLE) {
				alarmTime3 = alarmTime3Text.getText().toString().trim();
			}
			if (alarmLayout4.getVisibility() == View.VISIBLE) {
				alarmTime4 = alarmTime4Text.getText().toString().trim();
			}
			if (alarmLayout5.getVisibility() == View.VISIBLE) {
				alarmTime5 = alarmTime5Text.getText().toString().trim();
			}

			// Order of checks: a saved login token first, then date order. Only a start strictly
			// after the end is rejected, so a one-day plan with equal dates passes.
			if (StringUtils.isEmptyOrNull(token)) {
				ToastUtils.showToast(this, "请登录", Toast.LENGTH_SHORT);
			} else if (DateHelper.parseDefaultDate(startDate).after(DateHelper.parseDefaultDate(endDate))) {
				ToastUtils.showToast(this, "开始时间不能大于结束时间");
			} else {
				savePlan(token);
			}

			break;
		case R.id.tv_ok:
			// Copies the label of the first checked radio into the unit field. If none is checked,
			// the unit stays as it was, and the dialog closes either way.
			if (liRadio.isChecked()) {
				unitText.setText(liRadio.getText());
			} else if (pianRadio.isChecked()) {
				unitText.setText(pianRadio.getText());
			} else if (daiRadio.isChecked()) {
				unitText.setText(daiRadio.getText());
			} else if (zhiRadio.isChecked()) {
				unitText.setText(zhiRadio.getText());
			}
			unitDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Brings the reminder rows and the minus button in line with the typed count. Empty text keeps
	 * the previous everydayCount, which starts at 0 and then only disables minus.
	 */
	final void refreshAlarmRows() {
		if (!StringUtils.isEmptyOrNull(everydayInput.getText().toString().trim())) {
			everydayCount = Integer.valueOf(everydayInput.getText().toString());

		}
		// Hides the higher rows as well as showing the lower ones, unlike the add button. This
		// matters here because the count can jump by more than one. For example, a value of 1
		// falls to the final else and hides rows two to five.
		if (everydayCount == 2) {
			alarmLayout2.setVisibility(View.VISIBLE);
			alarmTime2Text.setText("18:30");
			alarmLayout3.setVisibility(View.GONE);
			alarmLayout4.setVisibility(View.GONE);
			alarmLayout5.setVisibility(View.GONE);
			everydayMinusButton.setEnabled(true);
		} else if (everydayCount == 3) {
			alarmLayout2.setVisibility(View.VISIBLE);
			alarmLayout3.setVisibility(View.VISIBLE);
			alarmTime2Text.setText("12:00");
			alarmTime3Text.setText("18:30");
			alarmLayout4.setVisibility(View.GONE);
			alarmLayout5.setVisibility(View.GONE);
			everydayMinusButton.setEnabled(true);
		} else if (everydayCount == 4) {
			alarmLayout2.setVisibility(View.VISIBLE);
			alarmLayout3.setVisibility(View.VISIBLE);
			alarmLayout4.setVisibility(View.VISIBLE);
			alarmLayout5.setVisibility(View.GONE);
			alarmTime2Text.setText("12:00");
			alarmTime3Text.setText("18:30");
			alarmTime4Text.setText("22:00");
			everydayMinusButton.setEnabled(true);
		} else if (everydayCount == 5) {
			alarmLayout2.setVisibility(View.VISIBLE);
			alarmLayout3.setVisibility(View.VISIBLE);
			alarmLayout4.setVisibility(View.VISIBLE);
			alarmLayout5.setVisibility(View.VISIBLE);
			alarmTime2Text.setText("11:00");
			alarmTime3Text.setText("14:00");
			alarmTime4Text.setText("19:00");
			alarmTime5Text.setText("23:00");
			everydayMinusButton.setEnabled(true);
		} else if (everydayCount > 5) {
			everydayAddButton.setFocusable(false);
			everydayMinusButton.setEnabled(true);
		} else if (everydayCount <= 0) {
			everydayMinusButton.setEnabled(false);
		} else {
			everydayMinusButton.setEnabled(true);
			alarmLayout2.setVisibility(View.GONE);
			alarmLayout3.setVisibility(View.GONE);
			alarmLayout4.setVisibility(View.GONE);
			alarmLayout5.setVisibility(View.GONE);
		}
	}

	/** 时间选择器 */
	private void showTimePicker(final TextView timeView) {

		// The chosen time goes through TimePickListener, which is handed the row's text view.
		TimePicker picker = new TimePicker(this, 0);

		picker.setCancelTextColor(getResources().getColor(R.color.color_orange));
		picker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
		picker.setTitleText("请选择服药提醒时间");
		picker.setTopLineColor(Color.GRAY);
		picker.setOnTimePickListener(new TimePickListener(this, timeView));
		picker.show();
	}

	private void showDatePicker(final TextView dateView) {
		DatePicker picker = new DatePicker(this, 0);

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so adding 1 gives the 1 to 12 month used with
		// setSelectedItem.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Only dates from the current year onward can be picked. The wheel always starts on
		// today's date, not on the date already shown.
		picker.setRange(year, 3000);
		picker.setSelectedItem(year, month, day);

		// Compares by reference to tell which of the two date views opened the picker, and sets
		// the title to match.
		if (dateView == startTimeText) {
			picker.setTitleText("请选择开始时间");
		} else {
			picker.setTitleText("请选择结束时间");
		}

		picker.setCancelTextColor(getResources().getColor(R.color.color_orange));
		picker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
		picker.setOnDatePickListener(new DatePickListener(this, dateView));
		picker.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Code 1 comes only from the three name rows. The returned extras are checked against
			// existing plans before any field is changed.
			if (resultCode == RESULT_OK) {
				String medicalName = data.getStringExtra("medicalName");
				checkPlanExists(medicalName, token, data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showUnitDialog() {

		// A fresh dialog is built on each opening, and the radio and button fields are reassigned
		// from it. That way the OK branch of onClick always reads the dialog now on screen.
		unitDialog = new CustomLayoutDialog(AddPlanDetailActivity.this, R.style.Dialog_withdraw,
				R.layout.unit_popuwindow);
		Window window = unitDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		unitDialog.show();

		Display display = getWindowManager().getDefaultDisplay();
		// 为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// The width is set after show() so that it applies to the window's layout, stretching the
		// bottom-anchored dialog to the full display width.
		p.width = display.getWidth(); // 宽度设置为屏幕的1.0
		window.setAttributes(p);

		unitCancelText = (TextView) unitDialog.findViewById(R.id.tv_cancle);
		unitOkText = (TextView) unitDialog.findViewById(R.id.tv_ok);
		liRadio=(RadioButton) unitDialog.findViewById(R.id.rb_li);
		pianRadio = (RadioButton) unitDialog.findViewById(R.id.rb_pian);
		daiRadio = (RadioButton) unitDialog.findViewById(R.id.rb_dai);
		zhiRadio = (RadioButton) unitDialog.findViewById(R.id.rb_zhi);

		unitCancelText.setOnClickListener(this);
		unitOkText.setOnClickListener(this);
	}

	/* 查看当前计划中是否含有要添加的项目 */
	public void checkPlanExists(String medicalName, String token, final Intent data) {

		// Only one loading dialog is tracked: one still showing from an earlier request is closed
		// before a new one replaces the field.
		if (loadingDialog != null && loadingDialog.isShowing()) {

			loadingDialog.dismiss();
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		loadingDialog.show();

		HttpUtils http = new HttpUtils();

		// The drug name is escaped with Uri.encode, which also escapes "|". The replacement below
		// can therefore only affect the token, which is appended unescaped.
		String urlString = "https://203.0.113.10/app-api/api/treatPlan/check/" + Uri.encode(medicalName) + "/" + token;

		if (urlString.contains("|")) {

			urlString = urlString.replace("|", "%7C");
		}

		// A POST with no body. The Intent goes to the callback so that the reply can fill the form
		// from it.
		http.send(HttpRequest.HttpMethod.POST, urlString, new PlanDetailRequestCallback(this, data));

	}

	public void handleCheckResult(String responseInfo, final Intent data) {

		Gson gson = new Gson();
		ResultDao dao = gson.fromJson(responseInfo, ResultDao.class);
		// A true data flag means a plan for this drug already exists. Otherwise every field, and
		// the medicineUnit field, is taken from the Intent extras.
		if (dao.data) {
			showExistingPlanDialog(data);
		} else {

			medicalNameText.setText(data.getStringExtra("medicalName"));
			drugNameText.setText(data.getStringExtra("normalName"));
			manufacturerText.setText(data.getStringExtra("manufacturer"));
			medicineUnit = data.getStringExtra("medicineUnit");
			unitText.setText(medicineUnit);
			everydayInput.setText(data.getStringExtra("dailyTimes"));
			everytimeInput.setText(data.getStringExtra("dose"));
		}
	}

	private void showExistingPlanDialog(final Intent data) {
		// Cannot be dismissed by Back or by touching outside, so one of its two buttons must
		// handle it.
		exitDialog = new CustomLayoutDialog(AddPlanDetailActivity.this, R.style.Dialog_withdraw, R.layout.dialog_exit);
		exitDialog.show();
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);

		TextView titleText = (TextView) exitDialog.findViewById(R.id.tv_title);
		TextView exitCancelText = (TextView) exitDialog.findViewById(R.id.tv_exit_cancle);
		TextView exitSureText = (TextView) exitDialog.findViewById(R.id.tv_exit_sure);

		titleText.setText("计划中已存在该药品，是否前去修改？");

		exitCancelText.setOnClickListener(new CancelClickListener(this));
		exitSureText.setOnClickListener(new ConfirmClickListener(this));
	}

	public AddPlanDetailActivity instance = null;

	/* 保存计划 */
	@SuppressWarnings("deprecation")
	public void savePlan(String token) {
		if (loadingDialog != null && loadingDialog.isShowing()) {

			loadingDialog.dismiss();
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		loadingDialog.show();

		HttpUtils http = new HttpUtils();

		// The unit is sent under the key "mediniceInit" and the amount as a float. alarmTime1 is
		// always present, even if empty.
		JSONObject json = new JSONObject();

		try {
			json.put("medicalName", medicalName);
			json.put("normalName", normalName);
			json.put("manufacturer", manufacturer);
			json.put("dailyTimes", dailyTimes);
			json.put("dose", dose);
			json.put("mediniceInit", medicineUnit);
			json.put("startDate", startDate);
			json.put("endDate", endDate);
			json.put("alarmTime1", alarmTime1);

			// Reminders two to five are included only when set, so the number of alarm keys
			// follows the visible rows.
			if (!StringUtils.isEmptyOrNull(alarmTime2)) {
				json.put("alarmTime2", alarmTime2);
			}
			if (!StringUtils.isEmptyOrNull(alarmTime3)) {
				json.put("alarmTime3", alarmTime3);
			}
			if (!StringUtils.isEmptyOrNull(alarmTime4)) {
				json.put("alarmTime4", alarmTime4);
			}
			if (!StringUtils.isEmptyOrNull(alarmTime5)) {
				json.put("alarmTime5", alarmTime5);
			}

		} catch (JSONException e) {
			// A JSON error is only logged; whatever keys were already added are still sent.
			AppLogger.logError(e);
		}

		RequestParams params = new RequestParams();

		params.setContentType("application/json");

		try {
			StringEntity bodyEntity = new StringEntity(json.toString(), "UTF-8");

			params.setBodyEntity(bodyEntity);
		} catch (UnsupportedEncodingException e) {
			AppLogger.logError(e);
		}

		// The token goes in the URL path. A "|" becomes %7C. Only when there is none is each ":"
		// in the token escaped as %3A. That step replaces every occurrence of the token text in
		// the URL. The token is non-empty here because onClick checked it before calling.
		String urlString = "https://203.0.113.10/app-api/api/treatPlan/saveTeantPlan/" + token;

		if (urlString.contains("|")) {

			urlString = urlString.replace("|", "%7C");
		} else if (token.contains(":")) {
			urlString = urlString.replace(token, token.replace(":", "%3A"));
		}

		// The request callback is handed this activity so that it can report the save result back
		// to the screen.
		http.send(HttpRequest.HttpMethod.POST, urlString, params, new AddPlanRequestCallback(AddPlanDetailActivity.this));

	}

	protected void handleSaveResult(String responseInfo) {

		Gson gson = new Gson();
		// On success the earlier AddPlanActivity screen is closed if its static instance is set,
		// so both screens leave together.
		AddTreatPlan planResult = gson.fromJson(responseInfo, AddTreatPlan.class);
		if (planResult.success) {
			if (AddPlanActivity.instance != null) {
				AddPlanActivity.instance.finish();
			}

			// 判断用户是否选择了不再提示
			boolean neverShow = PrefsUtils.getBoolean(getApplicationContext(), "neverShow", true);

			if (neverShow) {
				// 如果不显示
				PrefsUtils.setBoolean(AddPlanDetailActivity.this, "isShow", true);
			}
			ToastUtils.showToast(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT);

			finish();
		} else {
			// On failure the screen stays open and shows the server's message, so the user can
			// correct the form and add again.
			ToastUtils.showToast(getApplicationContext(), planResult.message, Toast.LENGTH_SHORT);
		}

	}
}
