/*
 * Shows the user's account and links to the withdraw, withdraw record and withdraw password
 * screens. Account data is fetched again on every onResume with the stored token, and the response
 * goes to an AccountHandler built on this activity. The withdraw password entry tells the next
 * screen whether hasPwdLayout is visible at the time of the tap.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.AccountRequester;
import com.rentano.mskl.util.PrefsUtils;

/**
 * 我的账户：余额、认证状态，以及提现、提现记录、提现密码的入口
 */
public class MyAccountActivity extends Activity implements View.OnClickListener {

	/**
	 * Starts at 0 and is passed as the "account" extra to WithdrawActivity when the withdraw row
	 * is tapped.
	 */
	int availableAmount;
	TextView amountText;
	View unverifiedLayout, verifiedLayout, hasPwdLayout, noPwdLayout;
	View actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		((TextView) findViewById(R.id.tv_middle)).setText("我的账户");
		amountText = (TextView) findViewById(R.id.tv_amount);
		unverifiedLayout = findViewById(R.id.ll_unverified);
		verifiedLayout = findViewById(R.id.ll_verified);
		hasPwdLayout = findViewById(R.id.ll_has_pwd);
		noPwdLayout = findViewById(R.id.ll_no_pwd);
		actionButton = findViewById(R.id.btn_action);
		for (int id : new int[]{R.id.iv_left_img, R.id.ll_withdraw, R.id.ll_withdraw_record, R.id.ll_withdraw_pwd}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new request on every resume, so returning from a withdrawal screen fetches again.
		AccountRequester requester = new AccountRequester(this);
		requester.fetchAccount(PrefsUtils.getString(this, "token", null));
		requester.setListener(new AccountHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_withdraw:
				startActivity(new Intent(this, WithdrawActivity.class).putExtra("account", availableAmount));
				break;
			case R.id.ll_withdraw_record:
				startActivity(new Intent(this, WithdrawRecordActivity.class));
				break;
			case R.id.ll_withdraw_pwd:
				startActivity(new Intent(this, SettingWithdrawPwActivity.class)
						.putExtra("hasTradePwd", hasPwdLayout.getVisibility() == View.VISIBLE));
				break;
			// Reached by the back arrow, the only other view registered with this listener.
			default:
				finish();
				break;
		}
	}
}
