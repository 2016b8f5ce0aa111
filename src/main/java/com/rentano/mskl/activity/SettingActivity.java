/*
 * Settings screen that sets its title and then routes clicks from the back icon and three rows
 * through one onClick on the activity. The about and contact rows both open AboutActivity and
 * differ only in the title extra. The advice row opens AdviceActivity.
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

/**
 * 软件设置界面 
 * 
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		ImageView back = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleView=(TextView) findViewById(R.id.tv_middle);
		LinearLayout about = (LinearLayout) findViewById(R.id.ll_about);
		LinearLayout advice=(LinearLayout) findViewById(R.id.ll_advice);
		LinearLayout contact = (LinearLayout) findViewById(R.id.ll_contact);
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("软件设置");
	
		// The activity is the listener for all four views, so each view needs a case in onClick.
		back.setOnClickListener(this);
		about.setOnClickListener(this);
		advice.setOnClickListener(this);
		contact.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Built before the switch and shared by the about and contact cases; the back and advice
		// cases do not use it.
		Intent intent=new Intent(getApplicationContext(), AboutActivity.class);
		switch (v.getId()) {
		case R.id.iv_left_img:
			finish();
			break;

		case R.id.ll_about:
			intent.putExtra("title", "关于");
			startActivity(intent);
			break;
			
		case R.id.ll_advice:
			Intent advice=new Intent(getApplicationContext(),AdviceActivity.class);
			startActivity(advice);
			break;
			
		case R.id.ll_contact:
			intent.putExtra("title", "联系我们");
			startActivity(intent);
			break;
			
			
		default:
			break;
		}
	}
}
