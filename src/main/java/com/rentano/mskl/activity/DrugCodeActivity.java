/*
 * Shows a sample picture for either a drug code or a product code, chosen by the "title" extra,
 * which also becomes the screen title. The back icon's listener receives this activity.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;

public class DrugCodeActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_code);
		ImageView leftImage = (ImageView) findViewById(R.id.iv_left_img);
		ImageView picImage = (ImageView) findViewById(R.id.iv_image);
		TextView middleTitle = (TextView) findViewById(R.id.tv_middle);

		String title = getIntent().getStringExtra("title");

		middleTitle.setText(title);
		// Any other title leaves the layout's default image in place.
		if(title.equals("药监码示例图"))
			picImage.setImageResource(R.drawable.pic_drug_code);
		else if(title.equals("商品码示例图"))
			picImage.setImageResource(R.drawable.pic_commodity_code);

		leftImage.setOnClickListener(new DrugCodeCloseListener(this));
	}


}
