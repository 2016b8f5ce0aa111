/*
 * Drives the registration screen: listeners on the phone, code and password fields validate input
 * and set each field's ok/error icons, and registration is sent only when all four ok icons are
 * visible. Requesting a code starts a 60-second countdown on the get-code text. Each stage has its
 * own checker: the phone goes to MobileRegistrationChecker, the code is sent as a JSON POST, and
 * registration goes to RegisterLoader, whose RegistCallback then logs in automatically. The static
 * instance lets RegistLoginCallback close this screen after that login.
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
import com.rentano.mskl.api.MobileRegistrationChecker;
import com.rentano.mskl.api.RegisterLoader;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.domain.VerificationCode;
import com.rentano.mskl.global.BaseApplication;
import com.rentano.mskl.util.AppLogger;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册页面
 *
 */
public class RegistActivity extends Activity implements View.OnClickListener {
	/**
	 * 获取验证码计时器
	 */
	private RegistCountDownTimer countDownTimer;

	/** 输入框布局*/
	EditText phoneInput, passwordInput, repeatPasswordInput, validateCodeInput;
	/**
	 * 电话号码 
	 */
	String phone;
	/**
	 * 验证码
	 */
	String validateCode;
	/**
	 * 邀请码
	 */
	private String inviteCode = "";
	/**
	 * 密码
	 */
	String password;
	/**
	 * 确认密码
	 */
	String confirmPassword;
	EditText inviteInput;
	private boolean enabled = true;
	/**
	 * Reminder texts under each field; the listener and callback classes in this package set them
	 * directly.
	 */
	TextView phoneRemindText, codeRemindText, passwordRemindText, confirmRemindText;
	private Button registButton;
	private TextView getCodeText, protocolText, titleText;
	private ImageView backImage;
	/**
	 * The visibility of each ok icon is the only record kept here of whether that field passed,
	 * and onClick reads it to gate code requests and registration.
	 */
	ImageView phoneErrorImage, phoneOkImage, codeErrorImage, codeOkImage, passwordErrorImage, passwordOkImage,
	confirmErrorImage, confirmOkImage;

	/**
	 * 类的实例对象
	 */
	public static RegistActivity instance = null;

	/**
	 * instance is assigned only after the views exist; RegistLoginCallback calls finish() on it
	 * after automatic login.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_regist);
		initViews();
		instance = this;
	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.et_phone);
		validateCodeInput = (EditText) findViewById(R.id.et_validate);
		passwordInput = (EditText) findViewById(R.id.et_password);
		repeatPasswordInput = (EditText) findViewById(R.id.et_repeat_paw);
		inviteInput = (EditText) findViewById(R.id.et_invite);
		registButton = (Button) findViewById(R.id.btn_regist);
		getCodeText = (TextView) findViewById(R.id.tv_getcode);
		protocolText = (TextView) findViewById(R.id.tv_protocol);
		titleText = (TextView) findViewById(R.id.tv_middle);
		backImage = (ImageView) findViewById(R.id.iv_left_img);
		phoneErrorImage = (ImageView) findViewById(R.id.iv_mobile_error);
		phoneOkImage = (ImageView) findViewById(R.id.iv_mobile_yes);
		codeErrorImage = (ImageView) findViewById(R.id.iv_va_error);
		codeOkImage = (ImageView) findViewById(R.id.iv_va_yes);
		passwordErrorImage = (ImageView) findViewById(R.id.iv_paw_error);
		passwordOkImage = (ImageView) findViewById(R.id.iv_paw_yes);
		confirmErrorImage = (ImageView) findViewById(R.id.iv_confirm_error);
		confirmOkImage = (ImageView) findViewById(R.id.iv_confirm_yes);
		phoneRemindText = (TextView) findViewById(R.id.tv_remind1);
		codeRemindText = (TextView) findViewById(R.id.tv_remind2);
		passwordRemindText = (TextView) findViewById(R.id.tv_remind3);
		confirmRemindText = (TextView) findViewById(R.id.tv_remind4);
		titleText.setText("注册");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		validateCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		getCodeText.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		registButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		// 60000 ms in total with 1000 ms ticks; onTick shows whole seconds left.
		countDownTimer = new RegistCountDownTimer(60000, 1000);
		// The phone and confirm fields get both a watcher and a focus listener; the code and
		// password fields validate only on focus loss.
		phoneInput.addTextChangedListener(new MobileTextWatcher(this));
		phoneInput.setOnFocusChangeListener(new RegistPhoneFocusListener(this));
		validateCodeInput.setOnFocusChangeListener(new RegistCodeFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		repeatPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		repeatPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// clearFocus fires the phone field's focus listener if that field held focus. The ok icon
		// is then read as it stands, and only a visible icon sends the request and starts the
		// countdown.
		case R.id.tv_getcode:
			phoneInput.clearFocus();
			phone = phoneInput.getText()
			.toString().trim();
			if (phoneOkImage.getVisibility() == View.VISIBLE) {
				requestVerificationCode(phone);
				countDownTimer.start();
			}
			break;

		case R.id.btn_regist:
			// phone, validateCode and password are the values last stored on this activity, not a
			// fresh read of the fields. The invite code is read here and may be empty.
			inviteCode = inviteInput.getText().toString().trim();
			if (phoneOkImage.getVisibility() == View.VISIBLE && codeOkImage.getVisibility() == View.VISIBLE &&
			passwordOkImage.getVisibility() == View.VISIBLE && confirmOkImage.getVisibility() == View.VISIBLE) {
				register(phone, validateCode, password, inviteCode);
			}
			break;

		case R.id.tv_protocol:
			intent = new Intent(this, RegistProtocolActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_left_img:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 注册验证码倒计时类
	 */
	class RegistCountDownTimer extends CountDownTimer {

		public RegistCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Each tick greys the get-code text and makes it unclickable so no second request starts
		 * mid-countdown. For example, 42500 ms left gives the label (42).
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeText.setBackgroundColor(getResources().getColor(R.color.color_gray));
			getCodeText.setClickable(false);
			getCodeText.setText("(" + millisUntilFinished / 1000 + ") 秒后重新发送");
		}

		@Override
		public void onFinish() {
			getCodeText.setText("重新获取");
			getCodeText.setClickable(true);
			getCodeText.setBackgroundColor(getResources().getColor(R.color.color_orange));
		}

	}

	/**
	 * Cancels the countdown so no tick touches the views after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * The checker's reply is handled by RegistResultCallback.
	 */
	public void checkPhoneRegistered(String phone) {
		MobileRegistrationChecker checker = new MobileRegistrationChecker(this);
		checker.checkMobileRegistered(phone);
		checker.setListener(new RegistResultCallback(this));
	}

	/**
	 * Posts the stored phone and the given code as a UTF-8 JSON body; the reply goes to
	 * RegistCodeCheckCallback.
	 */
	public void checkVerificationCode(String code) {
		HttpUtils http = new HttpUtils();
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", phone);
			json.put("verificationCode", code);
		} catch (JSONException e1) {
			AppLogger.logError(e1);
		}
		RequestParams param = new RequestParams();
		param.setContentType("application/json");
		try {
			param.setBodyEntity(new StringEntity((json.toString()),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			AppLogger.logError(e);
		}
		http.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/verificationCode/checkRegisteVerificationCode", param, new RegistCodeCheckCallback(this));
	}

	/**
	 * 处理校验验证码的接口结果
	 */
	protected void handleCodeCheckResult(String result) {
		// A true data flag marks the code valid and moves focus on to the password field;
		// otherwise the server message is shown under the code field.
		Gson gson = new Gson();
		ResultDao resultDao = gson.fromJson(result, ResultDao.class);
		if(resultDao.data){
			codeOkImage.setVisibility(View.VISIBLE);
			codeErrorImage.setVisibility(View.GONE);
			codeRemindText.setVisibility(View.INVISIBLE);
			passwordInput.requestFocus();
		}else{
			codeOkImage.setVisibility(View.GONE);
			codeErrorImage.setVisibility(View.VISIBLE);
			codeRemindText.setVisibility(View.VISIBLE);
			codeRemindText.setText(resultDao.message);
		}
	}

	/**
	 * The phone is appended to the URL path and sent as a POST with no body.
	 */
	public void requestVerificationCode(String phone) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/verificationCode/register/" + phone, new RegistSendCodeCallback(this));
	}

	/**
	 * 弹出请求验证码接口结果信息
	 */
	public void showCodeSendResult(String result) {
		// Only the success flag is used; neither toast shows the server's message.
		Gson gson = new Gson();
		VerificationCode code = gson.fromJson(result, VerificationCode.class);
		if (code.isSuccess()) {
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * RegistCallback keeps the mobile and password so it can log in with them once registration
	 * succeeds.
	 */
	public void register(String mobile, String verificationCode,String password,String inviteCode) {
		RegisterLoader loader = new RegisterLoader(this);
		loader.register(mobile, verificationCode, password, inviteCode);
		loader.setListener(new RegistCallback(this,mobile,password));
	}
}
