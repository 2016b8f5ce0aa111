/*
 * Lists one day's treat logs. onResume first fills the list from the reply cached under the date,
 * then shows a loading dialog and posts for fresh logs, and ReportDetailHandler receives the
 * reply. showTreatPlans turns any successful reply into a new ReportAdapter. Because this runs in
 * onResume, every return to the screen fetches the logs again.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.adapter.ReportAdapter;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.PrefsHelper;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 一天的服药报告：当天每次服药的状态、时间、心情
 */
public class ReportDetailActivity extends Activity {

	Dialog loadingDialog;
	/** The day shown, yyyy-MM-dd; its reply is cached under it. */
	String date;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		date = getIntent().getStringExtra("date");
		((TextView) findViewById(R.id.tv_middle)).setText(date);
		findViewById(R.id.iv_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_report);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String cached = PrefsHelper.loadValue(date, this);
		// A cached reply lets the list appear before the network answers. With none, the list
		// stays empty until the reply comes.
		if (!StringUtils.isEmptyOrNull(cached)) {
			showTreatPlans(cached);
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(this, "");
		loadingDialog.show();
		// The token goes in the path. A raw "|" is not a legal URL character, so the send replaces
		// it with "%7C".
		String url = "https://203.0.113.10/service-api/api/treatLog/getTreatLogsByDate/" + date + "/"
				+ PrefsUtils.getString(this, "token", null);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url.replace("|", "%7C"), new ReportDetailHandler(this));
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity when the screen closes
		// before the reply arrives.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	void showTreatPlans(String json) {
		QueryTreatPlan plans = new Gson().fromJson(json, QueryTreatPlan.class);
		// An unsuccessful reply leaves the current adapter as it is, so cached rows stay visible.
		if (plans.success) {
			listView.setAdapter(new ReportAdapter(this, plans.data));
		}
	}
}
