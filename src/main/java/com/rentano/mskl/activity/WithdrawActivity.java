/*
 * Withdrawal screen. It shows the balance passed in the account extra, loads the user's bank card
 * with the stored token, and on submit checks the balance, amount and password before sending a
 * cashout request. Each request goes through an api helper that is given a callback class for its
 * response.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.BankCardFetcher;
import com.rentano.mskl.api.CashoutApplier;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;

/**
 * 账户提现界面
 */
public class WithdrawActivity extends Activity implements View.OnClickListener{

	private ImageView backImage;
	private TextView titleText,accountText;
	private EditText moneyEdit,passwordEdit;
	private Button submitButton;
	/**
	 * Taken from the account extra and 0 when that extra is missing; with 0, every submit fails
	 * the balance check.
	 */
	private int balance;
private String token;
	TextView bankNameText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		backImage=(ImageView) findViewById(R.id.iv_left_img);
		titleText=(TextView) findViewById(R.id.tv_middle);
		accountText=(TextView) findViewById(R.id.tv_account);
		bankNameText=(TextView) findViewById(R.id.tv_bankname);
		moneyEdit=(EditText) findViewById(R.id.et_money);
		passwordEdit=(EditText) findViewById(R.id.et_password);
		submitButton=(Button) findViewById(R.id.btn_submit);
		
		titleText.setText("账户提现");
		balance=getIntent().getIntExtra("account", 0);
		accountText.setText(balance+"元");
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		token = PrefsUtils.getString(this, "token", null);
		// Without a stored token no bank card request is made.
		if (!StringUtils.isEmptyOrNull(token)) {
			fetchBankCard(token);
		}
	}

	@Override
	public void onClick(View v) {
		String money,password;
		switch (v.getId()) {
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.btn_submit:
			money=moneyEdit.getText().toString().trim();
			password=passwordEdit.getText().toString().trim();
			// Both the balance and the amount must be strictly greater than 50. A balance of 50 is
			// refused, and an amount of 50.5 passes while 50 does not.
			if(balance>50){
				if (!StringUtils.isEmptyOrNull(money)) {
					// Parsed only for the limit check. Submission still sends the typed string.
					double amount = Double.parseDouble(money);
					if (amount > 50) {
						if (!StringUtils.isEmptyOrNull(password)) {
							// token is the value read in onCreate. The amount is sent as typed
							// text, so 60.00 goes out as 60.00 rather than 60.0.
							submitWithdraw(token, money, password);
						} else {
							ToastUtils.showToast(WithdrawActivity.this, "请输入提现密码");
						}
						
					} else {
						ToastUtils.showToast(WithdrawActivity.this, "提现金额必须大于50元");
					}
				} else {
					ToastUtils.showToast(WithdrawActivity.this, "请输入提现金额！");
				}
			}else{
				ToastUtils.showToast(WithdrawActivity.this, "账户余额不足50元");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载用户银行卡
	 *
	 */

	public void fetchBankCard(String token) {
		BankCardFetcher fetcher=new BankCardFetcher(WithdrawActivity.this);
		fetcher.fetchBankCards(token);
		fetcher.setListener(new WithdrawBankCardCallback(WithdrawActivity.this));
	}
	
	/**
	 * 提交提现申请
	 *
	 */

	public void submitWithdraw(String token,String money,String password) {
		// A new applier is created for each submit, so repeated clicks send separate requests.
		CashoutApplier applier = new CashoutApplier(WithdrawActivity.this);
		applier.applyCashout(token, money, password);
		applier.setListener(new WithdrawSubmitCallback(this));
	}
}
