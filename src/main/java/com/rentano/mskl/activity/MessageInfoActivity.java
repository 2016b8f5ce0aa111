/*
 * Shows one push message in detail. The id and title come from the launching intent's pushMsgId
 * and pushMsgTitle extras, and the token comes from preferences. loadContent then asks
 * PushMsgContentRequester for the body and passes the result to MessageInfoHandler.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.PushMsgContentRequester;
import com.rentano.mskl.util.PrefsUtils;

public class MessageInfoActivity extends Activity {

	TextView titleView, contentView;
	private int messageId;
	String messageTitle;
	private String token;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_info);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		titleText.setText("消息详情");
		Intent intent = getIntent();
		// If the extra is missing this is 0, and 0 is still sent as the message id.
		messageId = intent.getIntExtra("pushMsgId", 0);
		messageTitle = intent.getStringExtra("pushMsgTitle");
		token = PrefsUtils.getString(this, "token", null);
		loadContent();
		closeImage.setOnClickListener(new MessageInfoBackClickListener(this));
	}
	
	private void loadContent(){
    	// An empty buffer handed to MessageInfoHandler along with this activity; nothing in this
    	// class reads it afterwards.
    	StringBuffer content = new StringBuffer();
    	PushMsgContentRequester pushMessageDetailer=new PushMsgContentRequester(this);
        pushMessageDetailer.setParams(this.token,this.messageId);
        pushMessageDetailer.setListener(new MessageInfoHandler(this,content));
	}
	
}
