/*
 * Shows the signed-in user's guardian and lets them add or delete one. Each resume reads the
 * stored token and, if it is present, posts a query; the reply is later handed to parseGuardian,
 * which switches between the guardian panel and the empty panel and records the first guardian's
 * id. Deleting sends that recorded id with the token saved in onResume, so a delete only targets a
 * real guardian after a successful load. Both add buttons open AddGuardianActivity, and coming
 * back from it runs onResume again, which reloads the guardian.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.QueryGuardian;
import com.rentano.mskl.api.OverseerDeleteRequest;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ShowCustomDialog;

import java.util.ArrayList;

public class GuardianActivity extends Activity implements View.OnClickListener {
	private LinearLayout guardianLayout, noGuardianLayout, deleteLayout;
    private TextView guardianNameView, guardianMobileView ,
    addView;
    /**
     * Latest list from the server; only its first entry is ever shown.
     */
    private ArrayList<QueryGuardian.GuardianInfo> guardians;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guardian);
        initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // Read on every resume rather than once in onCreate, so a token saved while another screen
        // was in front is picked up; deleteGuardian reuses this field.
        token = PrefsUtils.getString(this, "token",null);
        if (!StringUtils.isEmptyOrNull(token)) {
			loadGuardian(token);
		}
	}
	
	public void initViews(){
		addView = (TextView) findViewById(R.id.tv_right);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleView = (TextView) findViewById(R.id.tv_middle);
		TextView addTextview = (TextView) findViewById(R.id.tv_add);
		guardianLayout = (LinearLayout) findViewById(R.id.ll_guardian);
		noGuardianLayout = (LinearLayout) findViewById(R.id.ll_no);
		guardianNameView = (TextView) findViewById(R.id.tv_guardian);
        guardianMobileView = (TextView) findViewById(R.id.tv_mobile);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
		titleView.setVisibility(View.VISIBLE);
		addView.setVisibility(View.VISIBLE);
		titleView.setText("我的监督人");
		addView.setText("添加");
		
		addView.setOnClickListener(this);
		addTextview.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Built before the switch and used only by the two add branches; the close and delete
		// branches ignore it.
		Intent intent = new Intent(getApplicationContext(), AddGuardianActivity.class);
		switch (v.getId()) {
		case R.id.tv_add:
			startActivity(intent);
			break;
		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_right:
			startActivity(intent);
			break;
		case R.id.ll_delete:
			deleteGuardian();
			break;
		}
		
	}
	
	Dialog dialog;
	/**
	 * Sends guardianId, the id stored by the last successful parseGuardian, with the stored token;
	 * the outcome goes to GuardianDeleteCallback, which is built with this activity.
	 */
	public void deleteGuardian(){
		OverseerDeleteRequest guardianDeleter = new OverseerDeleteRequest(this);
		guardianDeleter.deleteOverseer(guardianId, token);
		guardianDeleter.setCallback(new GuardianDeleteCallback(this));
	}

	public void loadGuardian(String token) {
		// Dismisses a loading dialog left over from an earlier load before the field is replaced,
		// so repeated resumes do not leave an unreachable dialog on screen.
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
		}
		dialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		dialog.show();
		HttpUtils http = new HttpUtils();
		// The token is the last path segment: a token "a|b" ends the URL with select/a%7Cb after
		// the replace below.
		String guardianUrl = "https://203.0.113.10/mskl-api/api/overseer/select/"+token;
		// the token may contain '|', which has to be URL-encoded
		if (guardianUrl.contains("|")) {
			guardianUrl=guardianUrl.replace("|", "%7C");
		}
		// The reply arrives asynchronously in GuardianRequestCallback, which is built with this
		// activity.
		http.send(HttpRequest.HttpMethod.POST, guardianUrl,new GuardianRequestCallback(this));
	}
	String token;
	private String guardianId;
	protected void parseGuardian(String result) {

        // The whole reply is parsed first; its success flag then decides between updating the
        // panels and showing the server's message.
        QueryGuardian queryGuardian = new Gson().fromJson(result, QueryGuardian.class);
        if (queryGuardian.success) {
			guardians = queryGuardian.data;
			// With at least one guardian, the top-right add button is hidden and the first entry's
			// id, name and mobile fill the guardian panel; any further entries are ignored.
			if (guardians.size()>0) {
				addView.setVisibility(View.GONE);
				guardianLayout.setVisibility(View.VISIBLE);
				noGuardianLayout.setVisibility(View.GONE);
				guardianId = guardians.get(0).id;
				guardianNameView.setText(guardians.get(0).overseer);
				guardianMobileView.setText(guardians.get(0).overseerMobile);
			}else {
				addView.setVisibility(View.VISIBLE);
				guardianLayout.setVisibility(View.GONE);
				noGuardianLayout.setVisibility(View.VISIBLE);
			}
		}else {
			ToastUtils.showToast(this, queryGuardian.message, Toast.LENGTH_SHORT);
		}
	}
}
