/*
 * Shows static help: it sets the title in the shared header and hooks the left header image to
 * HelpCloseListener, which is built with this activity.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		titleText.setText("帮助");
		closeImage.setOnClickListener(new HelpCloseListener(this));
	}

}
