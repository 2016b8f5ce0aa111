/*
 * Lists the user's medication plans. Each resume reads the stored token and, when it is present,
 * starts a TreatPlanRequester whose results go to ManageMyPlanCallback. initList binds whatever
 * the plans field holds at that moment to a new adapter and sets ManageMyPlanItemClickListener on
 * the list.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.adapter.PlanListAdapter;
import com.rentano.mskl.domain.ManageMyPlan;
import com.rentano.mskl.api.TreatPlanRequester;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;

import java.util.ArrayList;

public class ManageMyPlanActivity extends Activity {
    /**
     * Nothing in this class assigns it; initList hands it to the adapter as it stands, null
     * included.
     */
    ArrayList<ManageMyPlan.MsklTreatPlan> plans;
	private ListView planListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_my_plan);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		planListView = (ListView) findViewById(R.id.lv_my_plan);
		titleText.setText("服药列表");
		closeImage.setOnClickListener(new ManageMyPlanCloseListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String token = PrefsUtils.getString(this, "token",null);
		if (!StringUtils.isEmptyOrNull(token)) {
			loadPlans(token);
		}
	}
	
	public void initList(){
		// A new adapter is built on every call, so calling initList again after plans changes
		// replaces the whole list.
		PlanListAdapter adapter = new PlanListAdapter(ManageMyPlanActivity.this, plans);
		planListView.setAdapter(adapter);
		planListView.setOnItemClickListener(new ManageMyPlanItemClickListener(this));
	}
	
	public void loadPlans(String token){
		TreatPlanRequester requester = new TreatPlanRequester(this);
		requester.setParams(token);
		requester.setListener(new ManageMyPlanCallback(this));
	}
}
