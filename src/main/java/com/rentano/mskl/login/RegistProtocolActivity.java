/*
 * Shows the registration agreement screen, opened from the protocol link on RegistActivity. It
 * loads its layout, sets the title text, and closes itself when the back image in the title bar is
 * tapped.
 */
package com.rentano.mskl.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;

/**
 * 用户注册协议页面
 *
 */
public class RegistProtocolActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_protocol);
		initViews();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.tv_middle);
		backImage = (ImageView) findViewById(R.id.iv_left_img);
		titleText.setText("注册协议");
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_left_img:
			finish();
			break;

		default:
			break;
		}

	}

}
