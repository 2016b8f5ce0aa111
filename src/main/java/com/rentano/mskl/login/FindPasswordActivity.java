/*
 * Screen for resetting a forgotten password: the user enters a mobile number, requests a
 * verification code, types the code and a new password twice, then submits. Each field shows its
 * state through an ok icon, an error icon and a remind text. The server-result methods below set
 * these, and so do the focus and text listeners that hold this activity. The visible ok icons are
 * the only gate onClick checks before sending a code or submitting. Every server call is a POST
 * through xUtils HttpUtils with a callback object holding this activity, and the result methods
 * parse the reply string with Gson.
 */
package com.rentano.mskl.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.domain.UserRegist;
import com.rentano.mskl.domain.VerificationCode;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;
	EditText mobileInput, validateInput, passwordInput, confirmInput;
	/**
	 * These values go into the request bodies and the code URL, but this class never assigns them,
	 * so they must hold the current entries before a code is sent or the reset is submitted.
	 */
	String mobile, verificationCode, newPassword, confirmPassword;
	private TextView sendCodeView;
	private Button submitButton;
	/**
	 * The ok icons serve as validity flags: their visibility, not any boolean field, decides
	 * whether onClick acts.
	 */
	ImageView mobileOkImage, mobileErrorImage, passwordOkImage,
			passwordErrorImage, confirmOkImage, confirmErrorImage;
	private ImageView validateOkImage, validateErrorImage;
	TextView mobileRemindView, validateRemindView, passwordRemindView, confirmRemindView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		initViews();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.tv_middle);
		backImage = (ImageView) findViewById(R.id.iv_left_img);
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		validateInput = (EditText) findViewById(R.id.et_validate);
		passwordInput = (EditText) findViewById(R.id.et_password);
		confirmInput = (EditText) findViewById(R.id.et_confirm);
		sendCodeView = (TextView) findViewById(R.id.tv_get);
		submitButton = (Button) findViewById(R.id.btn_regist);
		mobileErrorImage = (ImageView) findViewById(R.id.iv_mobile_error);
		mobileOkImage = (ImageView) findViewById(R.id.iv_mobile_yes);
		validateErrorImage = (ImageView) findViewById(R.id.iv_va_error);
		validateOkImage = (ImageView) findViewById(R.id.iv_va_yes);
		passwordErrorImage = (ImageView) findViewById(R.id.iv_paw_error);
		passwordOkImage = (ImageView) findViewById(R.id.iv_paw_yes);
		confirmErrorImage = (ImageView) findViewById(R.id.iv_confirm_error);
		confirmOkImage = (ImageView) findViewById(R.id.iv_confirm_yes);

		mobileRemindView = (TextView) findViewById(R.id.tv_remind1);
		validateRemindView = (TextView) findViewById(R.id.tv_remind2);
		passwordRemindView = (TextView) findViewById(R.id.tv_remind3);
		confirmRemindView = (TextView) findViewById(R.id.tv_remind4);

		// Both the number and the code fields get the phone keypad.
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
		validateInput.setInputType(InputType.TYPE_CLASS_PHONE);

		titleView.setText("找回密码");
		backImage.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The countdown runs 60 000 ms in 1000 ms steps, so the button counts down in whole
		// seconds from about 60 before onFinish re-enables it.
		countDownTimer = new SendCodeCountDown(60 * 1000, 1000);

		// The mobile and confirm fields get both a text and a focus listener; the code and
		// password fields react only to focus changes.
		mobileInput.addTextChangedListener(new MobileChangedListener(this));
		mobileInput.setOnFocusChangeListener(new FindPhoneFocusListener(this));
		validateInput.setOnFocusChangeListener(new FindCodeFocusListener(this));
		passwordInput.setOnFocusChangeListener(new FindPasswordFocusListener(this));
		confirmInput.setOnFocusChangeListener(new FindConfirmPasswordFocusListener(this));
		confirmInput.addTextChangedListener(new FindConfirmPasswordWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_get:
			// Clearing focus fires the mobile field's focus-change listener before the ok icon is
			// inspected.
			mobileInput.clearFocus();
			if (mobileOkImage.getVisibility() == View.VISIBLE) {
				// A code is requested only for a number already marked valid, and the countdown
				// starts at once, whether or not the send later succeeds.
				sendVerificationCode(mobile);
				countDownTimer.start();
			}
			break;
		case R.id.btn_regist:
			// Clearing focus fires the confirm field's focus-change listener before the icons are
			// read.
			confirmInput.clearFocus();
			// All four ok icons must be showing; otherwise the tap does nothing.
			if (mobileOkImage.getVisibility() == View.VISIBLE && validateOkImage.getVisibility() == View.VISIBLE
					&& passwordOkImage.getVisibility() == View.VISIBLE
					&& confirmOkImage.getVisibility() == View.VISIBLE) {
				submitNewPassword();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so that no pending tick touches the views of a destroyed
		// activity.
		countDownTimer.cancel();
		super.onDestroy();
	}

	// 获取验证码倒计时类////
	private SendCodeCountDown countDownTimer;

	/**
	 * Inner, non-static class, so its callbacks can reach sendCodeView and the resources of the
	 * enclosing activity.
	 */
	class SendCodeCountDown extends CountDownTimer {

		public SendCodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick greys out and disables the button and shows the whole seconds left; for
			// example, 42 500 ms remaining shows 42.
			sendCodeView.setBackgroundColor(getResources().getColor(R.color.color_gray));
			sendCodeView.setClickable(false);
			sendCodeView.setText("(" + millisUntilFinished / 1000 + ") 秒后重新发送");
		}

		@Override
		public void onFinish() {
			// When the time runs out, the button becomes orange and clickable again with the retry
			// label.
			sendCodeView.setText("重新获取");
			sendCodeView.setClickable(true);
			sendCodeView.setBackgroundColor(getResources().getColor(R.color.color_orange));
		}
	}
	// 获取验证码倒计时类结束////

	// 手机号合法性校验////
	public void checkMobileRegistered(String mobile) {
		// Builds a JSON body holding only the mobile number, sends it as UTF-8 application/json,
		// and hands the reply to FindPasswordMobileCheckCallback. JSON or encoding errors are only
		// logged, and the request is sent anyway with whatever body was built.
		HttpUtils client = new HttpUtils();
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
		} catch (JSONException e1) {
			AppLogger.logError(e1);
		}
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		try {
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			AppLogger.logError(e1);
		}

		client.send(HttpRequest.HttpMethod.POST, "https://203.0.113.1/app-api/api/appuser/isUserMobileRegisted",
				params, new FindPasswordMobileCheckCallback(this));
	}

	/**
	 * Parses the reply as ResultDao. When data is true, the number is marked valid and the hint is
	 * made INVISIBLE, so it keeps its space and the layout does not shift. When it is false, the
	 * error icon and the server's message are shown.
	 */
	protected void onMobileCheckResult(String result) {
		Gson gson = new Gson();
		ResultDao resultDao = gson.fromJson(result, ResultDao.class);
		if (resultDao.data) {
			mobileOkImage.setVisibility(View.VISIBLE);
			mobileErrorImage.setVisibility(View.GONE);
			mobileRemindView.setVisibility(View.INVISIBLE);
		} else {
			mobileOkImage.setVisibility(View.GONE);
			mobileErrorImage.setVisibility(View.VISIBLE);
			mobileRemindView.setVisibility(View.VISIBLE);
			mobileRemindView.setText(resultDao.message);
		}
	}

	// 手机号合法性校验结束////

	// 验证码合法性校验////
	public void checkVerificationCode(String verificationCode) {
		// The number sent with the code comes from the mobile field, not from a parameter, so the
		// field must hold the number the code was sent to.
		HttpUtils client = new HttpUtils();
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			json.put("verificationCode", verificationCode);
		} catch (JSONException e1) {
			AppLogger.logError(e1);
		}
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		try {
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			AppLogger.logError(e1);
		}

		client.send(HttpRequest.HttpMethod.POST,
				"https://203.0.113.1/app-api/api/verificationCode/checkPswVerificationCode", params,
				new FindPasswordCodeCheckCallback(this));
	}

	/**
	 * Same icon and hint handling as for the number, applied to the code field's views.
	 */
	protected void onVerificationCheckResult(String result) {
		Gson gson = new Gson();
		ResultDao resultDao = gson.fromJson(result, ResultDao.class);
		if (resultDao.data) {
			validateOkImage.setVisibility(View.VISIBLE);
			validateErrorImage.setVisibility(View.GONE);
			validateRemindView.setVisibility(View.INVISIBLE);
		} else {
			validateOkImage.setVisibility(View.GONE);
			validateErrorImage.setVisibility(View.VISIBLE);
			validateRemindView.setVisibility(View.VISIBLE);
			validateRemindView.setText(resultDao.message);
		}
	}

	// 验证码合法性校验结束////

	// 发送验证码验证码////
	public void sendVerificationCode(String mobile) {
		// The number goes into the URL path with no request body; only '|' is percent-encoded to
		// %7C, and every other character is passed through unchanged.
		HttpUtils client = new HttpUtils();
		String url = "https://203.0.113.1/app-api/api/verificationCode/getLoginPsw/" + mobile;
		if (url.contains("|")) {
			url = url.replace("|", "%7C");
		}
		client.send(HttpRequest.HttpMethod.POST, url, new FindPasswordSendCodeCallback(this));
	}

	/**
	 * Only shows a success or failure toast; the countdown started in onClick keeps running after
	 * a failed send.
	 */
	public void onSendCodeResult(String result) {
		Gson gson = new Gson();
		VerificationCode verificationCode = gson.fromJson(result, VerificationCode.class);
		if (verificationCode.isSuccess()) {
			Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 发送验证码验证码结束////

	// 提交新密码////
	public void submitNewPassword() {
		// Sends mobile, verificationCode and newPassword from the fields. confirmPassword is never
		// sent, so the two password entries are held equal only through the confirm ok icon that
		// onClick requires.
		HttpUtils client = new HttpUtils();
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			json.put("verificationCode", verificationCode);
			json.put("newPassword", newPassword);
		} catch (JSONException e1) {
			AppLogger.logError(e1);
		}
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		try {
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			AppLogger.logError(e1);
		}
		String url = "https://203.0.113.1/app-api/api/appuser/getLoginPassword";
		if (url.contains("|")) {
			url = url.replace("|", "%7C");
		}
		client.send(HttpRequest.HttpMethod.POST, url, params, new FindPasswordResetCallback(this));
	}

	/**
	 * On success, finishes any LoginActivity reachable through its static instance, opens a fresh
	 * one and finishes this screen, so the new login screen replaces the old one instead of
	 * stacking on it. On failure, the server's message is shown as a toast.
	 */
	protected void onResetResult(String result) {
		Gson gson = new Gson();
		UserRegist resetResult = gson.fromJson(result, UserRegist.class);
		if (resetResult.isSuccess()) {
			ToastUtils.showToast(this, "修改成功");
			if (LoginActivity.instance != null) {
				LoginActivity.instance.finish();
			}
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			ToastUtils.showToast(this, resetResult.getMessage());
		}
	}
	// 提交新密码结束////

}
