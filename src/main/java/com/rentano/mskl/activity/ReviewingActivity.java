/*
 * A waiting screen with a fixed title; its only action is the back arrow, handled by
 * ReviewingBackClickListener.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rentano.mskl.R;

/**
 * 审核中：实名认证和银行卡提交后等待审核
 */
public class ReviewingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviewing);
		((TextView) findViewById(R.id.tv_middle)).setText("审核中");
		findViewById(R.id.iv_left_img).setOnClickListener(new ReviewingBackClickListener(this));
	}
}
