/*
 * Login screen where a mobile number and password are entered; the login button sends them through
 * LoginRequester, with a LoginUserCallback holding this activity as listener. The number field
 * gets a focus listener holding this activity, and checkMobileRegistered wraps
 * MobileRegistrationChecker for registration checks. The activity adds itself to BaseApplication's
 * list and stores itself in a static field, which FindPasswordActivity uses to finish it after a
 * reset. The register and forgot-password links each open their own screen.
 */
package com.rentano.mskl.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.LoginRequester;
import com.rentano.mskl.api.MobileRegistrationChecker;
import com.rentano.mskl.global.BaseApplication;
import com.rentano.mskl.util.StringUtils;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * onCreate sets this to the latest created instance and nothing here clears it, so it may
	 * refer to an activity that has already finished.
	 */
	public static LoginActivity instance = null;
	private TextView titleView, forgetPasswordView;
	private ImageView backImage;
	private Button loginButton;
	private TextView registButton;
	private EditText passwordInput;
	EditText usernameInput;
	ImageView mobileOkImage;
	ImageView mobileErrorImage;
	ImageView passwordOkImage;
	ImageView passwordErrorImage;
	TextView usernameRemindView;
	TextView passwordRemindView;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before setContentView; BaseApplication only appends the activity to
		// its list.
		BaseApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		instance = this;
		initViews();
	}
	
	public void initViews() {
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		registButton = (TextView) findViewById(R.id.btn_regist);
		titleView = (TextView) findViewById(R.id.tv_middle);
		backImage = (ImageView) findViewById(R.id.iv_left_img);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forgetpw);
		mobileErrorImage = (ImageView) findViewById(R.id.iv_mobile_error);
		mobileOkImage = (ImageView) findViewById(R.id.iv_mobile_yes);
		passwordErrorImage = (ImageView) findViewById(R.id.iv_paw_error);
		passwordOkImage = (ImageView) findViewById(R.id.iv_paw_yes);

		usernameRemindView = (TextView) findViewById(R.id.tv_remind1);
		passwordRemindView = (TextView) findViewById(R.id.tv_remind2);

		titleView.setText("登录");
		// The number field gets the phone keypad.
		usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
		backImage.setOnClickListener(this);
		registButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		
		usernameInput.setOnFocusChangeListener(new LoginPhoneFocusListener(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.btn_regist:
			Intent registIntent = new Intent(this, RegistActivity.class);
			startActivity(registIntent);
			break;
		case R.id.btn_login:
			// Only the password is checked here. isEmptyOrNull also counts blank text and the word
			// "null" as empty, and when it does, the remind text below the password is shown
			// instead of a request being sent.
			if (StringUtils.isEmptyOrNull(passwordInput.getText().toString())) {
				passwordRemindView.setVisibility(View.VISIBLE);
				passwordRemindView.setText("密码不能为空");
			} else {
				// The username is trimmed before sending, while the password is sent exactly as
				// typed.
				username = usernameInput.getText().toString().trim();
				loginWithPassword(username, passwordInput.getText().toString());
			}
			break;
		case R.id.tv_forgetpw:
			Intent intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 查询手机号////
	public void checkMobileRegistered(String mobile) {
		// The listener is attached after the call that starts the check, so the result must arrive
		// asynchronously for the callback to receive it.
		MobileRegistrationChecker checker = new MobileRegistrationChecker(this);
		checker.checkMobileRegistered(mobile);
		checker.setListener(new LoginCheckPhoneCallback(this));
	}
	// 查询手机号////

	// 密码登录////
	public void loginWithPassword(String mobile, String password) {
		// Same order as the check: login starts first and the listener is set afterwards, which
		// relies on the reply coming back later.
		LoginRequester requester = new LoginRequester(this);
		requester.login(mobile, password);
		requester.setListener(new LoginUserCallback(this));
	}
	// 密码登录结束////

}
