/*
 * Shows the card holder, card number, bank and address passed in as extras for the user to
 * confirm, then either adds a new card or updates an existing one. A non-empty bankCardId extra
 * picks the mode. With it the button reads "修改" and gets ConfirmBankCardSubmitListener; without it
 * the button reads "提交" and gets ConfirmBankCardAddListener. submitBankCard and updateBankCard
 * send these values with a token, each through its own loader and callback.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.BankCardInserter;
import com.rentano.mskl.api.BankCardUpdateLoader;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;

public class ConfirmBankCardActivity extends Activity implements View.OnClickListener {
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static ConfirmBankCardActivity instance = null;
	private ImageView leftImage, moreImage,moreImage1,moreImage2,moreImage3;
	private TextView middleTitle, openBankText,cardNumberText,addressText,nameText;
	private Button submitButton;

	private String bankCardId,cardHolderName,cardNumber,bankName,address;
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		instance = this;
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		middleTitle = (TextView) findViewById(R.id.tv_middle);
		nameText = (TextView) findViewById(R.id.tv_name);
		openBankText = (TextView) findViewById(R.id.open_bank);
		cardNumberText = (TextView) findViewById(R.id.tv_bankcard);
		addressText = (TextView) findViewById(R.id.tv_address);
		submitButton = (Button) findViewById(R.id.btn_next);

		moreImage = (ImageView) findViewById(R.id.iv_more);
		moreImage1 = (ImageView) findViewById(R.id.iv_more1);
		moreImage2 = (ImageView) findViewById(R.id.iv_more2);
		moreImage3 = (ImageView) findViewById(R.id.iv_more3);
		// The four arrow images are hidden. The text views here only display the passed-in values
		// and have no click listeners.
		moreImage.setVisibility(View.GONE);
		moreImage1.setVisibility(View.GONE);
		moreImage2.setVisibility(View.GONE);
		moreImage3.setVisibility(View.GONE);

		middleTitle.setText("确认信息");
		bankCardId = getIntent().getStringExtra("bankCardId");
		cardHolderName = getIntent().getStringExtra("name");
		cardNumber = getIntent().getStringExtra("card");
		bankName = getIntent().getStringExtra("bank");
		address = getIntent().getStringExtra("address");

		nameText.setText(cardHolderName);
		cardNumberText.setText(cardNumber);
		openBankText.setText(bankName);
		addressText.setText(address);

		//获取存储在preference中的token
		token = PrefsUtils.getString(getApplicationContext(), "token", null);

		//判断是否为修改请求
		if(!StringUtils.isEmptyOrNull(bankCardId))
		{
			// A missing or empty bankCardId falls through to the add branch.
			System.out.println("bankCardId:::"+bankCardId);
			submitButton.setText("修改");
			submitButton.setOnClickListener(new ConfirmBankCardSubmitListener(this));
		}
		else
		{
			submitButton.setText("提交");
			submitButton.setOnClickListener(new ConfirmBankCardAddListener(this));
		}
		leftImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_img:
				finish();
				break;
		}
	}





	//保存用户提交的银行卡信息
	public void submitBankCard(String token)
	{
		//增加银行卡
		BankCardInserter mBankCardInserter = new BankCardInserter(this);
		// Values come straight from the extras read in onCreate, so a missing extra is passed as
		// null.
		mBankCardInserter.addBankCard(token,cardHolderName,bankName,address,cardNumber);
		mBankCardInserter.setListener(new ConfirmBankCardAddCallback(this));
	}

	//将修改好的银行卡信息提交修改
	public void updateBankCard(String token)
	{
		BankCardUpdateLoader mBankCardUpdateLoader = new BankCardUpdateLoader(this);
		// Passes the same fields as submitBankCard plus bankCardId, which identifies the card
		// being changed.
		mBankCardUpdateLoader.updateBankCard(token, bankCardId,cardHolderName,bankName,address,cardNumber);
		mBankCardUpdateLoader.setListener(new ConfirmBankCardEditCallback(this));
	}

}
