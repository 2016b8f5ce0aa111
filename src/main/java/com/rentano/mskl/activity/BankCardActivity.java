/*
 * Bank card landing screen. Both the "添加" title-bar action and the add-card text open
 * AuthenticationActivity in real-name mode, and the back icon closes the screen.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;

public class BankCardActivity extends Activity implements View.OnClickListener {
	private ImageView leftImage;
	private TextView middleTitle,rightText,addCardText;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static BankCardActivity instance=null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard);
		instance=this;
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		middleTitle = (TextView) findViewById(R.id.tv_middle);
		rightText = (TextView) findViewById(R.id.tv_right);
		addCardText = (TextView) findViewById(R.id.tv_add_card);

		middleTitle.setText("银行卡");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("添加");
		leftImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		addCardText.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// The intent is built on every click but used only by the two add actions. Both pass the
		// title extra that AuthenticationActivity branches on.
		Intent intent = new Intent(this.getApplicationContext(), AuthenticationActivity.class);
		switch (v.getId()) {
			case R.id.iv_left_img:
				finish();
				break;
			case R.id.tv_right:
				intent.putExtra("title", "实名认证");
				startActivity(intent);
				break;
			case R.id.tv_add_card:
				intent.putExtra("title", "实名认证");
				startActivity(intent);
				break;
		}
	}

}
