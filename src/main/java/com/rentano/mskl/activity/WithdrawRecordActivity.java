/*
 * Shows the user's withdrawal history. onCreate wires the back icon and, when a token is stored,
 * asks CashoutLogFetcher for the log and hands the response to WithdrawRecordCallback. records,
 * recordList and emptyImage have package visibility, and records is never assigned in this class.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.CashoutLogFetcher;
import com.rentano.mskl.domain.WithdrawRecordDao;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;

import java.util.ArrayList;

/**
 * 提现记录界面
 */
public class WithdrawRecordActivity extends Activity implements View.OnClickListener{

	private ImageView backImage;
	ImageView emptyImage;
	private TextView titleText;
	ListView recordList;
	ArrayList<WithdrawRecordDao.DataBean> records;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);
		backImage=(ImageView) findViewById(R.id.iv_left_img);
		emptyImage=(ImageView) findViewById(R.id.iv_empty);
		titleText=(TextView) findViewById(R.id.tv_middle);
		recordList=(ListView)findViewById(R.id.lv_withdraw);
		
		
		titleText.setText("提现记录");
		backImage.setOnClickListener(this);
		String token = PrefsUtils.getString(this, "token", null);
		// With no stored token nothing is loaded.
		if (!StringUtils.isEmptyOrNull(token)) {
			loadRecords(token);
		}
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
	
	/**
	 * 加载提现记录
	 *
	 */
	public void loadRecords(String token) {
		CashoutLogFetcher fetcher = new CashoutLogFetcher(this);
		fetcher.fetchCashoutLog(token);
		// The callback is attached after fetchCashoutLog is called, the same order the other fetch
		// helpers here use.
		fetcher.setListener(new WithdrawRecordCallback(WithdrawRecordActivity.this));
	}
}
