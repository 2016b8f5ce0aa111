/*
 * Shows either the reviewed medical record or a pending-review notice, chosen from the intent
 * extras. The back image is handled by MedicalRecordBackClickListener.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.R;

public class MyMedicalRecordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_medical_record);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		LinearLayout passLayout = (LinearLayout) findViewById(R.id.ll_pass);
		TextView typeView=(TextView)findViewById(R.id.tv_type);
		TextView realNameView =(TextView)findViewById(R.id.tv_realname);
		ImageView checkingView =(ImageView)findViewById(R.id.iv_checking);
		closeImage.setOnClickListener(new MedicalRecordBackClickListener(this));
		Intent intent = getIntent();
		String realName = intent.getStringExtra("userRealName");
		String medRecordType = intent.getStringExtra("medRecordType");
		// If the extra is missing the status is 1, which leads to the pending branch.
		int medRecordStatus = intent.getIntExtra("medRecordStatus", 1);
		// status 2: the record has passed review
		if (medRecordStatus==2) {
			titleText.setText("我的病例");
			passLayout.setVisibility(View.VISIBLE);
			checkingView.setVisibility(View.GONE);
			realNameView.setText(realName);
			typeView.setText(medRecordType);
		}else {
			titleText.setText("病例审核");
			passLayout.setVisibility(View.GONE);
			checkingView.setVisibility(View.VISIBLE);
		}
	}

}
