/*
 * Displays a user's bank card details by requesting them with the stored token through
 * BankCardFetcher. The text views are looked up before the request starts, and
 * BankCardCheckCallback receives this activity. Back and modify clicks go to listener objects that
 * also receive the activity.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.BankCardFetcher;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;

public class BankCardCheckPassActivity extends Activity{

	TextView realName,idCardText,bankNameText,addressText,
	bankUsernameText,bankCardText;
	private TextView modifyText;
	String bankCardId,name,bankName,bankAddress,bankCardNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_check_pass);
		ImageView leftImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView middleTitle = (TextView) findViewById(R.id.tv_middle);
		realName = (TextView) findViewById(R.id.tv_realname);
		idCardText = (TextView) findViewById(R.id.tv_id_card);
		bankNameText = (TextView) findViewById(R.id.tv_bankname);
		addressText = (TextView) findViewById(R.id.tv_address);
		bankUsernameText = (TextView) findViewById(R.id.tv_bank_username);
		bankCardText = (TextView) findViewById(R.id.tv_bankcard);

		modifyText = (TextView) findViewById(R.id.tv_modify);

		middleTitle.setText("银行卡");
		//获取存储在preference中的token
		String token = PrefsUtils.getString(this, "token", null);

		// Without a stored token no request is made, and the labels keep their layout defaults.
		if(!StringUtils.isEmptyOrNull(token))
		{
			loadBankCardInfo(token);
		}
		leftImage.setOnClickListener(new BankCardFinishListener(this));
		modifyText.setOnClickListener(new BankCardEditListener(this));
	}

	public void loadBankCardInfo(String token)
	{
		//加载银行卡信息
		BankCardFetcher mBankCardFetcher = new BankCardFetcher(this);
		// A new fetcher is created for each load, and its listener is given this activity.
		mBankCardFetcher.fetchBankCards(token);
		mBankCardFetcher.setListener(new BankCardCheckCallback(this));
	}


}
