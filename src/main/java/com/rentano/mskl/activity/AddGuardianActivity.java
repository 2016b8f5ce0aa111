/*
 * Form that adds a supervisor from a name, a mobile number, an SMS verification code and a
 * relationship chosen in a spinner. Tapping the code button checks the number, asks
 * OverseerCodeRequest to send a code and locks the button for 60 seconds with CodeCountDownTimer.
 * Submitting validates every field, then POSTs them as JSON to the supervisor insert endpoint,
 * with the saved token in the path, under a loading dialog. The callback classes get this activity
 * back, and handleAddResult closes the screen when the server accepts the entry.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.api.OverseerCodeRequest;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ShowCustomDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddGuardianActivity extends Activity implements View.OnClickListener {

	private EditText et_name, et_mobile, et_validate;
	private Spinner spinner;
	Dialog loadingDialog;
	private String mobile;
	private TextView btn_getCode;
	private String overseerName;
	private String verificationCode;
	private String kindred;
	private String token;
	/**
	 * On each tick it greys out and disables the code button and shows the seconds left; onFinish
	 * restores the orange colour and makes the button clickable again.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			btn_getCode.setBackgroundColor(AddGuardianActivity.this
					.getResources().getColor(R.color.color_gray));
			btn_getCode.setClickable(false);
			// Integer division truncates the seconds, so 59,400 ms left shows as 59.
			btn_getCode.setText("(" + millisUntilFinished / 1000 + ") 秒后重新发送");
		}

		public void onFinish() {
			btn_getCode.setText("重新获取");
			btn_getCode.setClickable(true);
			btn_getCode.setBackgroundColor(AddGuardianActivity.this
					.getResources().getColor(R.color.color_orange));
		}
	}

	/**
	 * Created in onCreate, so onDestroy can cancel it without a null check.
	 */
	private CodeCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_guardian);
		initViews();

		timer = new CodeCountDownTimer(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelled first so that no later tick or finish touches the button once the activity is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	public void initViews() {
		TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
		ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		Button btn_add = (Button) findViewById(R.id.btn_add);
		et_name = (EditText) findViewById(R.id.et_name);
		spinner = (Spinner) findViewById(R.id.spinner);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_validate = (EditText) findViewById(R.id.et_validate);
		btn_getCode = (TextView) findViewById(R.id.tv_getcode);

		tv_middle.setVisibility(View.VISIBLE);
		tv_middle.setText("添加监督人");

		// Read once here, so a token saved later is not seen until the activity is recreated.
		token = PrefsUtils.getString(this, "token", null);

		iv_left_img.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		btn_add.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_getcode:
			mobile = et_mobile.getText().toString().trim();
			if (StringUtils.isEmptyOrNull(mobile)) {
				ToastUtils.showToast(AddGuardianActivity.this, "请输入您的电话号码!");
			} else {
				if (PasswordUtil.isValidMobile(mobile)) {
					sendVerifyCode(mobile);
					// The countdown starts as soon as the request is issued, without waiting for
					// the send callback.
					timer.start();
				} else {
					ToastUtils.showToast(AddGuardianActivity.this,
							"请输入完整电话号码!");
				}
			}
			break;
		case R.id.btn_add:
			submitForm();
			break;
		default:
			break;
		}

	}

	public void sendVerifyCode(String mobile) {
		OverseerCodeRequest request = new OverseerCodeRequest(this);
		request.requestCheckCode(mobile);
		request.setCallback(new AddGuardianSendCallback(AddGuardianActivity.this));
	}

	/**
	 * Checks run in order: name, non-empty mobile, mobile format, then code. The first failure
	 * shows a toast and stops. The trimmed values are kept in fields because addGuardian reads
	 * them from there.
	 */
	public void submitForm() {
		overseerName = et_name.getText().toString().trim();
		mobile = et_mobile.getText().toString().trim();
		verificationCode = et_validate.getText().toString().trim();
		// The spinner must hold a selected item; getSelectedItem returns null otherwise, and
		// toString would throw.
		kindred = spinner.getSelectedItem().toString();
		if (!StringUtils.isEmptyOrNull(overseerName)) {
			// 2.电话号码不为空
			if (!StringUtils.isEmptyOrNull(mobile)) {
				if (PasswordUtil.isValidMobile(mobile)) {
					if (!StringUtils.isEmptyOrNull(verificationCode)) {
						addGuardian(token);
					} else {
						ToastUtils
								.showToast(AddGuardianActivity.this, "请输入验证码！");
					}
				} else {
					ToastUtils.showToast(AddGuardianActivity.this, "号码格式不正确");
				}
			} else {
				ToastUtils.showToast(AddGuardianActivity.this, "电话号码不能为空");
			}
		} else {
			ToastUtils.showToast(AddGuardianActivity.this, "姓名不能为空");
		}
	}

	public void addGuardian(String token) {
		// Any dialog still showing from an earlier submit is closed first, so repeated taps don't
		// stack loading dialogs.
		if(loadingDialog !=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(AddGuardianActivity.this, "");
		loadingDialog.show();
		HttpUtils httpUtils = new HttpUtils();
		JSONObject body = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			body.put("overseer", overseerName);
			body.put("overseerMobile", mobile);
			body.put("verificationCode", verificationCode);
			body.put("kindred", kindred);
			params.setContentType("application/json");
			params.setBodyEntity(new StringEntity(body.toString(), "UTF-8"));
		} catch (Exception e) {
			AppLogger.logError(e);
		}
		String url = "https://203.0.113.10/app-api/api/overseer/insert/" + token;
		// A "|" from the token is percent-encoded so that the path is a valid URL; for example, a
		// token "ab|cd" is sent as "ab%7Ccd".
		if (url.contains("|")) {
			url = url.replace("|", "%7C");
		}
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				url,params, new AddGuardianCallback(AddGuardianActivity.this));
	}

	/**
	 * Parses the response body with Gson into ResultDao. A true data flag means the supervisor was
	 * added, so it toasts and closes; otherwise it shows the server's message.
	 */
	protected void handleAddResult(String result) {
		ResultDao resultDao = new Gson().fromJson(result, ResultDao.class);
		if (resultDao.data) {
			ToastUtils.showToast(this, "添加成功");
			finish();
		} else {
			ToastUtils.showToast(this, resultDao.message, Toast.LENGTH_SHORT);
		}
	}

}
