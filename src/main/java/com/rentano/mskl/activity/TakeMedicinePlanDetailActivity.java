/*
 * Shows one medication plan received through Intent extras, lets the user switch to an edit form,
 * and sends either the edited plan or a delete request to the server. onCreate copies the extras
 * into the String fields and fills the read-only views through showDetail. Tapping the right title
 * text calls enterEditMode, which looks up the edit widgets and routes their taps to the shared
 * onClick. onClick dispatches by view id to the steppers, the date, time and unit pickers, delete,
 * and save. Save reads the widgets back into the fields, checks the date span and calls
 * updatePlan. enterEditMode must run before any edit-form case, because those widgets are only
 * looked up there.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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
import com.rentano.mskl.api.TreatLogRequest;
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
 * 服药计划详情activity
 */
public class TakeMedicinePlanDetailActivity extends Activity implements View.OnClickListener {

	// 标题栏控件
	private TextView titleView;
	private TextView rightView;
	/**
	 * Save action in the title bar; it is shown only in edit mode and handled by the tv_keep case
	 * of onClick.
	 */
	private TextView keepView;
	private ImageView leftImage;

	// 新增服药编辑框
	private TextView normalNameView;
	private TextView drugNameView;
	private TextView manufacturerView;
	private TextView startView, finishView;
	/**
	 * Reminder time texts of the edit form; the save case reads them back into alarmTime1..5.
	 */
	TextView alarmTimeView1, alarmTimeView2, alarmTimeView3, alarmTimeView4, alarmTimeView5;

	// 添加提醒滑动菜单
	RelativeLayout alarmLayout2, alarmLayout3, alarmLayout4, alarmLayout5;
	// 服药计划详情提醒时间行
	private RelativeLayout detailAlarmLayout1, detailAlarmLayout2, detailAlarmLayout3, detailAlarmLayout4, detailAlarmLayout5;
	private RelativeLayout alarmLayout1;
	private LinearLayout normalNameLayout, drugNameLayout, startTimeLayout, finishTimeLayout, manufacturerLayout, unitLayout;

	// 服药计划数据
	private String medicalName;
	/**
	 * Hold the plan as received from the Intent; the save case overwrites them from the edit
	 * widgets before updatePlan serializes them. startDate and endDate are rebuilt as
	 * dash-separated text there.
	 */
	private String normalName;
	private String startDate;
	private String endDate;
	private String manufacturer;
	private String dailyTimes;
	private String dose;
	private String medicineUnit;
	/**
	 * Read from preferences in onCreate and null when absent; delete is skipped and save shows a
	 * login toast when it is empty.
	 */
	private String token;

	// 选择服药剂型
	private TextView cancelView, okView;
	/**
	 * Looked up only inside showUnitDialog, so the tv_ok case can read them only after that dialog
	 * has been built.
	 */
	private RadioButton liRadio, pianRadio, daiRadio, zhiRadio;
	private TextView unitView;

	// 剂型选择框
	private CustomLayoutDialog unitDialog;

	// 修改服药计划 服药次数和单次服药剂量
	EditText everydayEdit;
	private EditText everytimeEdit;
	Button everydayMinusButton;
	Button everydayAddButton;
	private Button everytimeMinusButton, everytimeAddButton;
	/**
	 * Parsed from the dose field on each stepper tap and moved by 0.5, so the field can hold
	 * halves such as 1.5.
	 */
	private double doseAmount;
	/**
	 * Daily intake count used by the steppers; the steppers keep it within 1..5 and it decides how
	 * many reminder rows are shown.
	 */
	int dailyCount;
	/** The reminder time just picked, compared with the others before it is shown. */
	String pickedTime;

	// 查询单个服药计划详情
	private String planId;
	private TextView detailNormalView, detailDrugView, detailManufacturerView, detailUnitView, detailStartView, detailFinishView, detailEverydayView,
			detailEverytimeView;
	private TextView detailAlarmView1, detailAlarmView2, detailAlarmView3, detailAlarmView4, detailAlarmView5;

	// 空字符串
	private String alarmTime1 = "", alarmTime2 = "", alarmTime3 = "", alarmTime4 = "", alarmTime5 = "";
	private LinearLayout detailLayout;// 详情页面
	private LinearLayout planLayout;// 计划详情页面
	private Button deleteButton;// 删除按钮

	// 数据加载框
	Dialog loadingDialog;

	/**
	 * Extras are read before showDetail because showDetail displays them. The delete listener is
	 * set after showDetail because deleteButton is only looked up inside it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_mdeicine_plan_detail);
		// 根据详情传值
		Intent intent = getIntent();
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		titleView = (TextView) findViewById(R.id.tv_middle);
		rightView = (TextView) findViewById(R.id.tv_right);
		keepView = (TextView) findViewById(R.id.tv_keep);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("修改");
		titleView.setText("服药计划详情");
		planId = intent.getStringExtra("msklTreatplanId");
		normalName = intent.getStringExtra("normalName");
		medicalName = intent.getStringExtra("medicalName");
		manufacturer = intent.getStringExtra("manufacturer");
		// The extra key is spelled "mediniceInit", the same string updatePlan uses as the JSON
		// field name, so both must stay in step.
		medicineUnit = intent.getStringExtra("mediniceInit");
		dailyTimes = intent.getStringExtra("dailyTimes");
		dose = intent.getStringExtra("dose");
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		// Each alarm extra replaces the "" default, and an extra missing from the Intent leaves
		// its field null.
		alarmTime1 = intent.getStringExtra("alarmTime1");
		alarmTime2 = intent.getStringExtra("alarmTime2");
		alarmTime3 = intent.getStringExtra("alarmTime3");
		alarmTime4 = intent.getStringExtra("alarmTime4");
		alarmTime5 = intent.getStringExtra("alarmTime5");
		showDetail();
		leftImage.setOnClickListener(this);
		rightView.setOnClickListener(this);
		keepView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// The token is only used by click handlers, so reading it after the views are filled does
		// not affect what is shown.
		token = PrefsUtils.getString(this, "token", null);
	}

	/**
	 * Binds and fills the read-only detail block and hides the edit form (content_plan) until
	 * enterEditMode swaps them.
	 */
	public void showDetail() {

		planLayout = (LinearLayout) findViewById(R.id.content_plan);
		planLayout.setVisibility(View.GONE);
		detailNormalView = (TextView) findViewById(R.id.tv_detail_normal);
		detailDrugView = (TextView) findViewById(R.id.tv_detail_drug);
		detailUnitView = (TextView) findViewById(R.id.tv_detail_unit);
		detailManufacturerView = (TextView) findViewById(R.id.tv_detail_manufacturer);
		detailEverydayView = (TextView) findViewById(R.id.tv_detail_everyday);
		detailEverytimeView = (TextView) findViewById(R.id.tv_detail_everytime);
		detailStartView = (TextView) findViewById(R.id.tv_detail_start);
		detailFinishView = (TextView) findViewById(R.id.tv_detail_finish);
		// 服药计划详情滑动菜单
		detailAlarmLayout1 = (RelativeLayout) findViewById(R.id.rl_detail_alarmTime1);
		detailAlarmLayout2 = (RelativeLayout) findViewById(R.id.rl_detail_alarmTime2);
		detailAlarmLayout3 = (RelativeLayout) findViewById(R.id.rl_detail_alarmTime3);
		detailAlarmLayout4 = (RelativeLayout) findViewById(R.id.rl_detail_alarmTime4);
		detailAlarmLayout5 = (RelativeLayout) findViewById(R.id.rl_detail_alarmTime5);

		detailAlarmView1 = (TextView) findViewById(R.id.tv_detail_alarmTime1);
		detailAlarmView2 = (TextView) findViewById(R.id.tv_detail_alarmTime2);
		detailAlarmView3 = (TextView) findViewById(R.id.tv_detail_alarmTime3);
		detailAlarmView4 = (TextView) findViewById(R.id.tv_detail_alarmTime4);
		detailAlarmView5 = (TextView) findViewById(R.id.tv_detail_alarmTime5);
		// 删除按钮
		deleteButton = (Button) findViewById(R.id.btn_delete);
		detailLayout = (LinearLayout) findViewById(R.id.ll_deatil);
		// 服药计划详情赋值
		detailNormalView.setText(normalName);
		detailDrugView.setText(medicalName);
		detailUnitView.setText(medicineUnit);
		detailManufacturerView.setText(manufacturer);
		detailEverydayView.setText(dailyTimes);
		detailEverytimeView.setText(dose);
		// The edit form shows dates through the same formatter, and the save case splits that text
		// on "/" and indexes three parts, so the formatter's output must be year/month/day with
		// slashes.
		detailStartView.setText(DateHelper.formatTimestamp(startDate));
		detailFinishView.setText(DateHelper.formatTimestamp(endDate));
		detailAlarmView1.setText(alarmTime1);
		detailAlarmView2.setText(alarmTime2);
		detailAlarmView3.setText(alarmTime3);
		detailAlarmView4.setText(alarmTime4);
		// All five texts are set, but rows 2–5 are only ever switched on here, and only when their
		// time is non-empty. Row 1 has no such check.
		detailAlarmView5.setText(alarmTime5);

		// 服药计划详情显示服药提醒时间
		if (!StringUtils.isEmptyOrNull(alarmTime2)) {
			detailAlarmLayout2.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmptyOrNull(alarmTime3)) {
			detailAlarmLayout3.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmptyOrNull(alarmTime4)) {
			detailAlarmLayout4.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmptyOrNull(alarmTime5)) {
			detailAlarmLayout5.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 1.进入编辑模式
	 */
	public void enterEditMode() {
		// 右上角的编辑键隐藏
		rightView.setVisibility(View.GONE);
		// keepView takes the place of rightView as the title action for the rest of the edit
		// session.
		keepView.setVisibility(View.VISIBLE);
		keepView.setText("保存");
		detailLayout.setVisibility(View.GONE);
		// Swaps the read-only block for the edit form. The widgets below are only looked up from
		// this point, so onClick's edit cases and the alarmLayout visibility checks in updatePlan
		// depend on this having run.
		planLayout.setVisibility(View.VISIBLE);
		// 服药计划详情编辑模式
		alarmLayout1 = (RelativeLayout) findViewById(R.id.rl_alarmTime1);
		alarmLayout2 = (RelativeLayout) findViewById(R.id.rl_alarmTime2);
		alarmLayout3 = (RelativeLayout) findViewById(R.id.rl_alarmTime3);
		alarmLayout4 = (RelativeLayout) findViewById(R.id.rl_alarmTime4);
		alarmLayout5 = (RelativeLayout) findViewById(R.id.rl_alarmTime5);

		unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
		normalNameLayout = (LinearLayout) findViewById(R.id.ll_normal_name);
		drugNameLayout = (LinearLayout) findViewById(R.id.ll_name);
		startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
		finishTimeLayout = (LinearLayout) findViewById(R.id.ll_finish_time);
		manufacturerLayout = (LinearLayout) findViewById(R.id.ll_manufacturer);
		normalNameView = (TextView) findViewById(R.id.tv_normal);
		drugNameView = (TextView) findViewById(R.id.tv_drug);
		unitView = (TextView) findViewById(R.id.tv_unit);
		manufacturerView = (TextView) findViewById(R.id.tv_manufacturer);
		everydayEdit = (EditText) findViewById(R.id.et_everyday);
		everytimeEdit = (EditText) findViewById(R.id.et_everytime);
		startView = (TextView) findViewById(R.id.tv_start);
		finishView = (TextView) findViewById(R.id.tv_finish);
		alarmTimeView1 = (TextView) findViewById(R.id.tv_alarmTime1);
		alarmTimeView2 = (TextView) findViewById(R.id.tv_alarmTime2);
		alarmTimeView3 = (TextView) findViewById(R.id.tv_alarmTime3);
		alarmTimeView4 = (TextView) findViewById(R.id.tv_alarmTime4);
		alarmTimeView5 = (TextView) findViewById(R.id.tv_alarmTime5);
		everydayMinusButton = (Button) findViewById(R.id.btn_everyday_minus);
		everytimeMinusButton = (Button) findViewById(R.id.btn_everytime_minus);

		everydayAddButton = (Button) findViewById(R.id.btn_everyday_add);
		everytimeAddButton = (Button) findViewById(R.id.btn_everytime_add);

		// 根据单个服药计划列表外侧的值预初始化
		everydayEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The dose field accepts decimals to match the 0.5 steps, while the daily count field is
		// integers only.
		everytimeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// normalNameView gets medicalName and drugNameView gets normalName; the save case reads
		// them back in the same crossed order, so both values return to their own fields.
		normalNameView.setText(medicalName);
		drugNameView.setText(normalName);
		unitView.setText(medicineUnit);
		manufacturerView.setText(manufacturer);
		everydayEdit.setText(dailyTimes);
		everytimeEdit.setText(dose);
		startView.setText(DateHelper.formatTimestamp(startDate));
		finishView.setText(DateHelper.formatTimestamp(endDate));
		alarmTimeView1.setText(alarmTime1);
		alarmTimeView2.setText(alarmTime2);
		alarmTimeView3.setText(alarmTime3);
		alarmTimeView4.setText(alarmTime4);
		alarmTimeView5.setText(alarmTime5);

		// 添加服药提醒时间，默认显示1个
		if (!StringUtils.isEmptyOrNull(alarmTime2)) {
			alarmLayout2.setVisibility(View.VISIBLE);
		}
		// As in showDetail, only rows with a stored time are shown on entry. The count steppers
		// hide or show rows from then on.
		if (!StringUtils.isEmptyOrNull(alarmTime3)) {
			alarmLayout3.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmptyOrNull(alarmTime4)) {
			alarmLayout4.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmptyOrNull(alarmTime5)) {
			alarmLayout5.setVisibility(View.VISIBLE);
		}

		// 设置点击事件
		everydayMinusButton.setOnClickListener(this);
		// All edit-form taps go to the same onClick, so every id registered here needs a case
		// there.
		everytimeMinusButton.setOnClickListener(this);
		everydayAddButton.setOnClickListener(this);
		everytimeAddButton.setOnClickListener(this);

		alarmLayout1.setOnClickListener(this);
		alarmLayout2.setOnClickListener(this);
		alarmLayout3.setOnClickListener(this);
		alarmLayout4.setOnClickListener(this);
		alarmLayout5.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
		// 点击通用名提示用法的ToAST
		normalNameLayout.setOnClickListener(this);
		drugNameLayout.setOnClickListener(this);
		manufacturerLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		finishTimeLayout.setOnClickListener(this);
		keepView.setOnClickListener(this);
		// 服药次数输入监听
		everydayEdit.addTextChangedListener(new TakeMedicineCountWatcher(this));

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The Intent is built for every tap but used only by the name and manufacturer rows. Both
		// open SearchNameActivity with request code 1, which onActivityResult handles.
		Intent intent = new Intent(TakeMedicinePlanDetailActivity.this, SearchNameActivity.class);
		switch (view.getId()) {
		case R.id.ll_name:// 修改药品名
			intent.putExtra("medicalName", medicalName);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_delete:
			// With no token the tap does nothing and no request is sent.
			if (!StringUtils.isEmptyOrNull(token)) {
				deletePlan(token);
			}

			break;
		case R.id.ll_normal_name:
			ToastUtils.showToast(this, "通用名不可修改哦!");
			break;
		case R.id.ll_manufacturer:
			intent.putExtra("medicalName", medicalName);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_unit:// 修改剂型
			showUnitDialog();
			break;
		// 服药剂量减
		case R.id.btn_everytime_minus:
			// Subtracts 0.5 and clamps at zero. For example, "1.0" becomes "0.5", and "0.5"
			// becomes "0" and disables the minus button until plus is tapped.
			if (!everytimeEdit.getText().toString().isEmpty()) {
				doseAmount = Double.valueOf(everytimeEdit.getText().toString());
				doseAmount -= 0.5;
				if (doseAmount <= 0) {
					everytimeEdit.setText("0");
					everytimeMinusButton.setEnabled(false);
				} else {
					everytimeMinusButton.setEnabled(true);
					everytimeEdit.setText("" + doseAmount);

				}
			}

			break;
		// 服药剂量加
		case R.id.btn_everytime_add:
			// Plus always re-enables minus. A double concatenated to "" always shows a decimal
			// point, so "1" becomes "1.5" and "0" becomes "0.5".
			everytimeMinusButton.setEnabled(true);
			if (!everytimeEdit.getText().toString().isEmpty()) {
				doseAmount = Double.valueOf(everytimeEdit.getText().toString());
				doseAmount += 0.5;
				everytimeEdit.setText("" + doseAmount);
			}
			break;
		// 服药次数
		case R.id.btn_everyday_minus:// 次数减
			// Acts only when the count is in 1..5. It decrements, writes the new count and hides
			// the rows above it. For example, 3 becomes 2, rows 3–5 are hidden and row 2 stays.
			// From 1 the result 0 matches no branch, so the field keeps its text.
			if (!everydayEdit.getText().toString().isEmpty()) {
				dailyCount = Integer.valueOf(everydayEdit.getText().toString());
				if (dailyCount <= 5 && dailyCount >= 1) {
					dailyCount = dailyCount - 1;
					if (dailyCount == 1) {
						// 一次
						everydayEdit.setText("1");
						everydayMinusButton.setEnabled(false);
						alarmLayout2.setVisibility(View.GONE);
						alarmLayout3.setVisibility(View.GONE);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (dailyCount == 2) {
						// 2次的时候
						everydayEdit.setText("2");
						everydayMinusButton.setEnabled(true);
						alarmLayout3.setVisibility(View.GONE);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (dailyCount == 3) {
						// 3次的时候
						everydayEdit.setText("3");
						everydayMinusButton.setEnabled(true);
						alarmLayout4.setVisibility(View.GONE);
						alarmLayout5.setVisibility(View.GONE);
					} else if (dailyCount == 4) {
						// 4次的时候
						everydayEdit.setText("4");
						everydayMinusButton.setEnabled(true);
						alarmLayout5.setVisibility(View.GONE);
					} else if (dailyCount == 5) {
						// 5次的时候
						everydayMinusButton.setEnabled(true);
						everydayEdit.setText("5");

					}

				} else {
					// A count outside 1..5 only disables the minus button and leaves the field and
					// rows as they are.
					everydayMinusButton.setEnabled(false);
				}

			}
			break;
		case R.id.btn_everyday_add:// 次数加
			// Increments the count, shows rows 2..n and writes preset times for that count,
			// replacing any times picked earlier. For example, going from 2 to 3 shows rows 2 and
			// 3 with 12:00 and 18:30.
			everydayMinusButton.setEnabled(true);
			if (!everydayEdit.getText().toString().isEmpty()) {
				dailyCount = Integer.valueOf(everydayEdit.getText().toString());
				dailyCount = dailyCount + 1;
				if (dailyCount == 2) {
					// 默认设置一个EditText值

					alarmLayout2.setVisibility(View.VISIBLE);
					alarmTimeView2.setText("18:30");
				} else if (dailyCount == 3) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmTimeView2.setText("12:00");
					alarmTimeView3.setText("18:30");
				} else if (dailyCount == 4) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmLayout4.setVisibility(View.VISIBLE);
					alarmTimeView2.setText("12:00");
					alarmTimeView3.setText("18:30");
					alarmTimeView4.setText("22:00");
				} else if (dailyCount == 5) {
					alarmLayout2.setVisibility(View.VISIBLE);
					alarmLayout3.setVisibility(View.VISIBLE);
					alarmLayout4.setVisibility(View.VISIBLE);
					alarmLayout5.setVisibility(View.VISIBLE);
					alarmTimeView2.setText("11:00");
					alarmTimeView3.setText("14:00");
					alarmTimeView4.setText("19:00");
					alarmTimeView5.setText("23:00");
				} else if (dailyCount > 5) {
					// A count above 5 is set back to 5, so the field never shows more than 5 from
					// this button.
					dailyCount = 5;
					everydayAddButton.setFocusable(false);
				} else {
					// Reached for a result below 2, which hides every row except the first.
					alarmLayout2.setVisibility(View.GONE);
					alarmLayout3.setVisibility(View.GONE);
					alarmLayout4.setVisibility(View.GONE);
					alarmLayout5.setVisibility(View.GONE);
				}
				// Writes the count back after any clamping, so typing 5 and tapping plus still
				// shows "5".
				everydayEdit.setText("" + dailyCount);
			}
			break;

		// 服药开始日期
		case R.id.ll_start_time:
			// Both date rows share one picker; showDatePicker tells start from finish by comparing
			// the view reference.
			showDatePicker(startView);
			break;
		case R.id.ll_finish_time:
			showDatePicker(finishView);
			break;
		// Each reminder row opens a time picker bound to its own text view, so a pick changes only
		// that row.
		case R.id.rl_alarmTime1:
			showTimePicker(alarmTimeView1);
			break;
		case R.id.rl_alarmTime2:// alarmTime2
			showTimePicker(alarmTimeView2);
			break;
		case R.id.rl_alarmTime3:
			showTimePicker(alarmTimeView3);
			break;
		case R.id.rl_alarmTime4:// alarmTime4
			showTimePicker(alarmTimeView4);
			break;
		case R.id.rl_alarmTime5:// alarmTime5
			showTimePicker(alarmTimeView5);
			break;
		// tv_cancle and tv_ok belong to the unit dialog and get this listener in showUnitDialog,
		// so unitDialog exists when these cases run.
		case R.id.tv_cancle:
			unitDialog.dismiss();
			break;
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_right:
			enterEditMode();
			break;
		case R.id.tv_keep:
			// 保存修改

			// 创建变量接收修改计划的数据
			medicalName = normalNameView.getText().toString().trim();
			// Every plan field is refreshed from the widgets before validation, so a rejected save
			// still leaves the fields holding the edited values.
			normalName = drugNameView.getText().toString().trim();
			manufacturer = manufacturerView.getText().toString().trim();
			dose = everytimeEdit.getText().toString().trim();
			dailyTimes = everydayEdit.getText().toString().trim();
			medicineUnit = unitView.getText().toString().toString();
			alarmTime1 = alarmTimeView1.getText().toString().trim();
			alarmTime2 = alarmTimeView2.getText().toString().trim();
			alarmTime3 = alarmTimeView3.getText().toString().trim();
			alarmTime4 = alarmTimeView4.getText().toString().trim();
			alarmTime5 = alarmTimeView5.getText().toString().trim();
			// Expects year/month/day text and rebuilds it with dashes for
			// DateHelper.parseDefaultDate and the JSON body. Text with fewer than three parts
			// fails at the index.
			String str[] = startView.getText().toString().trim().split("/");
			String end[] = finishView.getText().toString().trim().split("/");
			startDate = str[0] + "-" + str[1] + "-" + str[2];
			endDate = end[0] + "-" + end[1] + "-" + end[2];

			// Without a token only a login toast is shown and nothing is sent.
			if (StringUtils.isEmptyOrNull(token)) {
				ToastUtils.showToast(TakeMedicinePlanDetailActivity.this, "请登录", Toast.LENGTH_SHORT);
			} else {
				// 添加时间合理性判断
				Date timeStartDate = DateHelper.parseDefaultDate(startDate);
				Date timeEndDate = DateHelper.parseDefaultDate(endDate);
				// A start after the end is rejected; equal start and end dates pass.
				if (timeStartDate.after(timeEndDate)) {
					ToastUtils.showToast(TakeMedicinePlanDetailActivity.this, "开始时间不能大于结束时间");
				} else {
					// Whole days are counted by integer division by 86,400,000 ms. A 100-day span
					// passes and 101 days is rejected.
					if ((timeEndDate.getTime() - timeStartDate.getTime()) / (24 * 60 * 60 * 1000) > 100) {
						ToastUtils.showToast(TakeMedicinePlanDetailActivity.this, "单个计划时间不能大于100天");
					} else {
						updatePlan(token);// 跟新服药计划
					}
				}
			}

			break;
		// Copies the checked radio's label into the unit field. If none is checked the unit stays
		// unchanged, and the dialog closes either way.
		case R.id.tv_ok:
			if (liRadio.isChecked()) {
				unitView.setText(liRadio.getText());
			} else if (pianRadio.isChecked()) {
				unitView.setText(pianRadio.getText());
			} else if (daiRadio.isChecked()) {
				unitView.setText(daiRadio.getText());
			} else if (zhiRadio.isChecked()) {
				unitView.setText(zhiRadio.getText());
			}
			unitDialog.dismiss();
			break;
		}

	}

	/**
	 * Request code 1 comes from the name and manufacturer rows. On RESULT_OK the chosen drug's
	 * data fills the edit widgets, and the save case picks it up from there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// 返回修改后的药品信息
				normalNameView.setText(data.getStringExtra("medicalName"));
				// Keeps the crossed mapping used in enterEditMode: the "medicalName" result goes
				// into normalNameView and "normalName" into drugNameView.
				drugNameView.setText(data.getStringExtra("normalName"));
				manufacturerView.setText(data.getStringExtra("manufacturer"));
				medicineUnit = data.getStringExtra("medicineUnit");
				unitView.setText(medicineUnit);
				everydayEdit.setText(data.getStringExtra("dailyTimes"));
				everytimeEdit.setText(data.getStringExtra("dose"));
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 选择服药提醒时间
	private void showTimePicker(final TextView view) {
		// The picker result goes to TakeMedicineTimePickListener together with the target row's
		// text view.
		TimePicker picker = new TimePicker(this, 0);
		picker.setCancelTextColor(getResources().getColor(R.color.color_orange));
		picker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
		picker.setTitleText("请选择服药提醒时间");
		picker.setTopLineColor(Color.GRAY);
		picker.setOnTimePickListener(new TakeMedicineTimePickListener(this, view));
		picker.show();
	}

	// 选择开始日期和结束日期
	private void showDatePicker(TextView view) {
		// Preselects today's year with Calendar's 0-based month made 1-based, and a day of today's
		// day-of-month plus one (the 14th preselects 15). The same three values are passed to the
		// pick listener.
		DatePicker picker = new DatePicker(this, 0);
		picker.setRange(1990, 3000);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE) + 1;
		picker.setSelectedItem(year, month, day);
		if (view == startView) {
			picker.setTitleText("请选择开始时间");
		} else {
			picker.setTitleText("请选择结束时间");
		}

		picker.setCancelTextColor(getResources().getColor(R.color.color_orange));
		picker.setSubmitTextColor(getResources().getColor(R.color.color_orange));
		picker.setOnDatePickListener(new TakeMedicineDatePickListener(this, year, month, day, view));
		picker.show();
	}

	// 选择剂型dialog
	public void showUnitDialog() {

		// Builds a new dialog on each call and stretches its window to the full display width
		// after show. Its cancel and ok taps come back to onClick.
		unitDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.unit_popuwindow);
		unitDialog.getWindow().setGravity(Gravity.BOTTOM);
		unitDialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
		lp.width = (int) display.getWidth(); // 设置宽度
		unitDialog.getWindow().setAttributes(lp);
		cancelView = (TextView) unitDialog.findViewById(R.id.tv_cancle);
		okView = (TextView) unitDialog.findViewById(R.id.tv_ok);

		liRadio = (RadioButton) unitDialog.findViewById(R.id.rb_li);
		pianRadio = (RadioButton) unitDialog.findViewById(R.id.rb_pian);
		daiRadio = (RadioButton) unitDialog.findViewById(R.id.rb_dai);
		zhiRadio = (RadioButton) unitDialog.findViewById(R.id.rb_zhi);
		// 为这些组件设置监听器
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);

	}

	/**
	 * 删除服药计划
	 * 
	 * @param token
	 */
	public void deletePlan(String token) {
		// Any loading dialog still showing is dismissed before a new one replaces it, so the
		// single loadingDialog field is what onDestroy closes.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		loadingDialog.show();
		HttpUtils http = new HttpUtils();
		// The plan id and token go in the URL path. Each "|" is replaced with its percent-encoding
		// "%7C", because a raw "|" is not a legal URL character.
		String deleteUrl = "https://203.0.113.1/plan-api/api/treatPlan/delete/" + planId + "/" + token;
		if (String.valueOf(deleteUrl).contains("|")) {
			deleteUrl = deleteUrl.replace("|", "%7C");
		}
		// The response is handed to TakeMedicinePlanDeleteCallback together with this activity.
		http.send(HttpRequest.HttpMethod.POST, deleteUrl, new TakeMedicinePlanDeleteCallback(this));
	}

	/**
	 * Parses the reply into ResultDao with Gson. On success it toasts, calls loadPlan and
	 * finishes; otherwise it shows the server's message. The toasts use the application context,
	 * so they stay valid after finish().
	 */
	protected void onDeleteResult(String result) {
		Gson gson = new Gson();
		ResultDao resultRegister = gson.fromJson(result, ResultDao.class);
		if (resultRegister.success) {
			ToastUtils.showToast(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
			loadPlan(planId);
			this.finish();
		} else {

			ToastUtils.showToast(getApplicationContext(), resultRegister.message, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 跟新服药计划
	 * 
	 * @param token
	 */
	public void updatePlan(String token) {
		// Uses the same loading-dialog handling as deletePlan. The JSON body is built from the
		// fields, so the tv_keep case must refresh them before calling this.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		loadingDialog.show();

		HttpUtils http = new HttpUtils();
		// 服药时间参数
		JSONObject jsonObject = new JSONObject();
		try {
			// 添加服药计划需要传递的参数是
			// 四个编辑框的数据:名字、厂家、服药次数，单次服药剂量
			// 服药时间
			// 起始时间和结束时间

			jsonObject.put("msklTreatplanId", planId);
			// medicalName and normalName are sent as stored, already read back in the crossed
			// order from the edit form.
			jsonObject.put("medicalName", medicalName);
			jsonObject.put("normalName", normalName);
			jsonObject.put("manufacturer", manufacturer);
			jsonObject.put("dose", dose);
			jsonObject.put("dailyTimes", dailyTimes);
			jsonObject.put("mediniceInit", medicineUnit);
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			// alarmTime1 is always sent. Times 2–5 are sent only when non-empty and their row is
			// visible, so a row hidden by the count stepper is left out even though its text still
			// holds a time.
			jsonObject.put("alarmTime1", alarmTime1);
			if (!StringUtils.isEmptyOrNull(alarmTime2)) {
				if (alarmLayout2.getVisibility() == View.VISIBLE) {
					jsonObject.put("alarmTime2", alarmTime2);
				}
			}
			if (!StringUtils.isEmptyOrNull(alarmTime3)) {
				if (alarmLayout3.getVisibility() == View.VISIBLE) {
					jsonObject.put("alarmTime3", alarmTime3);
				}
			}
			if (!StringUtils.isEmptyOrNull(alarmTime4)) {
				if (alarmLayout4.getVisibility() == View.VISIBLE) {
					jsonObject.put("alarmTime4", alarmTime4);
				}
			}
			if (!StringUtils.isEmptyOrNull(alarmTime5)) {
				if (alarmLayout5.getVisibility() == View.VISIBLE) {
					jsonObject.put("alarmTime5", alarmTime5);
				}
			}
		} catch (JSONException e1) {
			// A JSONException is only logged, and the request still goes out with whatever fields
			// were added.
			AppLogger.logError(e1);
		}
		// The body is the JSON text as a UTF-8 string entity, with a JSON content type.
		RequestParams entity = new RequestParams();
		entity.setContentType("application/json");
		try {
			entity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			AppLogger.logError(e);
		}
		// The token is in the URL path and gets the same "|" escaping as in deletePlan.
		String updateUrl = "https://203.0.113.1/plan-api/api/treatPlan/updateTeantPlan/" + token;
		if (String.valueOf(updateUrl).contains("|")) {
			updateUrl = updateUrl.replace("|", "%7C");
		}
		// The reply is handed to TakeMedicinePlanSaveCallback together with this activity.
		http.send(HttpRequest.HttpMethod.POST, updateUrl, entity, new TakeMedicinePlanSaveCallback(this));
	}

	/**
	 * 解析单个服药计划
	 * 
	 * @param result
	 * @return
	 */
	protected AddTreatPlan parsePlan(String result) {
		// Gson maps the JSON onto AddTreatPlan's fields by name.
		Gson gson = new Gson();
		return gson.fromJson(result, AddTreatPlan.class);
	}

	/**
	 * 根据id查询计划
	 * 
	 * @param id
	 */
	private void loadPlan(String id) {

		// Starts a treat-log request for this token and plan id, then attaches
		// TakeMedicineQueryCallback with this activity.
		TreatLogRequest logRequest = new TreatLogRequest(TakeMedicinePlanDetailActivity.this);
		logRequest.fetchTreatLogsByDate(token, id);
		logRequest.setCallback(new TakeMedicineQueryCallback(this));

	}

	/**
	 * 关闭loading
	 */
	@Override
	public void onDestroy() {
		// Dismisses the loading dialog so a request still in flight does not leave it attached to
		// a destroyed window.
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

}
