/*
 * Screen for creating or changing the withdrawal password. In onCreate, the hasTradePwd extra
 * decides the mode: when true, the third input row is shown and the labels ask for the old and new
 * passwords; otherwise the screen asks for a password and its confirmation. onClick works out the
 * mode again from that row's visibility, validates the inputs, and calls submitPassword or
 * submitPasswordChange. Each of these sends a request with the stored token and attaches a
 * callback.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.TradePasswordInserter;
import com.rentano.mskl.api.TradePasswordUpdater;
import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;

/**
 * 
 *
 *
 *提现密码设定界面
 */
public class SettingWithdrawPwActivity extends Activity implements View.OnClickListener {
	private EditText etPassword, etConfirmPw, etConfirmNewPw;
	/**
	 * Filled from the inputs on each submit click and read by the submit methods, so they must be
	 * captured before a request is sent.
	 */
	private String password, confirmPw, confirmNewPw;
	private LinearLayout confirmNewPwLayout;
	private TextView pwLabelFirst, pwLabelSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_withdraw_pw);
		
		initViews();
		
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, which selects first-time setup.
		Boolean hasTradePwd = intent.getBooleanExtra("hasTradePwd", false);
		if (hasTradePwd) { //已有提现密码
			confirmNewPwLayout.setVisibility(View.VISIBLE);
			pwLabelFirst.setText("请输入原提现密码：");
			pwLabelSecond.setText("请输入新提现密码：");
		} else { //无提现密码
			pwLabelFirst.setText("设置提现密码：");
			pwLabelSecond.setText("确认提现密码：");
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		ImageView back = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleView=(TextView) findViewById(R.id.tv_middle);
		
		Button btnSubmit = (Button) findViewById(R.id.btn_submit);
		confirmNewPwLayout = (LinearLayout) findViewById(R.id.ll_confirm_new_pw);
		pwLabelFirst = (TextView) findViewById(R.id.tv_pw1);
		pwLabelSecond = (TextView) findViewById(R.id.tv_pw2);
		etPassword = (EditText) findViewById(R.id.et_password);
		etConfirmPw = (EditText) findViewById(R.id.et_confirm_pw);
		etConfirmNewPw = (EditText) findViewById(R.id.et_confirm_new_pw);
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("提现密码");
		
		back.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String token;
		switch (v.getId()) {
		case R.id.btn_submit:
			password = etPassword.getText().toString().trim();
			confirmPw = etConfirmPw.getText().toString().trim();
			confirmNewPw = etConfirmNewPw.getText().toString().trim();
	
			// Only View.GONE selects first-time setup. Any other visibility, including INVISIBLE,
			// takes the change branch.
			if (confirmNewPwLayout.getVisibility() == View.GONE) { //首次设置提现密码
				if (StringUtils.isEmptyOrNull(password)) {
					ToastUtils.showToast(SettingWithdrawPwActivity.this, "提现密码不能为空！");
				} else {
					if (password.equals(confirmPw)) { //密码和确认密码一致
						if (PasswordUtil.isSixDigitNumber(password)) { //验证输入格式是否为6位数字
							
							// With no stored token the click ends without a request or a toast.
							token = PrefsUtils.getString(this, "token", null);
							if (!StringUtils.isEmptyOrNull(token)) {
								submitPassword(token);
							}
						} else {
							ToastUtils.showToast(SettingWithdrawPwActivity.this, "提现密码为6位数字");
						}
					} else {
						ToastUtils.showToast(SettingWithdrawPwActivity.this, "两次密码不一致");
					}
				}
				
			} else { //修改提现密码
				// In change mode, password holds the old password, and confirmPw and confirmNewPw
				// hold the new one typed twice. The checks run in this order: old empty, new
				// empty, mismatch, format. Only the first failure is toasted.
				if (!StringUtils.isEmptyOrNull(password)) {
					if (!StringUtils.isEmptyOrNull(confirmPw)) {
						if (confirmPw.equals(confirmNewPw)) {
							if (PasswordUtil.isSixDigitNumber(confirmPw)) { //验证输入格式是否为6位数字
								token = PrefsUtils.getString(this, "token", null);
								if (!StringUtils.isEmptyOrNull(token)) {
									submitPasswordChange(token);
								}
							} else {
								ToastUtils.showToast(SettingWithdrawPwActivity.this, "提现密码为6位数字");
							}
							
						} else {
							ToastUtils.showToast(SettingWithdrawPwActivity.this, "两次密码不一致");
						}
					} else {
						ToastUtils.showToast(SettingWithdrawPwActivity.this, "新密码不能为空！");
					}
				} else {
					ToastUtils.showToast(SettingWithdrawPwActivity.this, "原密码不能为空！");
				}
			}
			
			break;

		case R.id.iv_left_img:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 发送请求，提交用户提现密码
	 *
	 */
	public void submitPassword(String token) {
		TradePasswordInserter inserter=new TradePasswordInserter(SettingWithdrawPwActivity.this);
		// Only the new password is sent; the confirmation was checked here and is not sent.
		inserter.insertPassword(token, password);
		inserter.setListener(new SettingWithdrawPwSetCallback(SettingWithdrawPwActivity.this));
	}
	
	/**
	 * 发送请求，提交用户修改提现密码
	 *
	 */
	public void submitPasswordChange(String token) {
		TradePasswordUpdater updater = new TradePasswordUpdater(SettingWithdrawPwActivity.this);
		// Sends the old password and confirmNewPw, which equals confirmPw once the match check has
		// passed.
		updater.updatePassword(token, password, confirmNewPw);
		updater.setListener(new SettingWithdrawPwModifyCallback(SettingWithdrawPwActivity.this));
	}
}
