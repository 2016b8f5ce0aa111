/*
 * Shows one medication record: drug name, alarm and finish times, status, mood and note. It first
 * renders any JSON cached in preferences under the record's id. Then, if a token is stored, it
 * requests the record again over POST, and the callback is given this activity. showDoseDetail
 * parses a DoseDetailDao and maps its codes to labels and mood images.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.DoseDetailDao;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.PrefsHelper;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;

public class DoseDetailActivity extends Activity{
	private ImageView leftImage,moodPic;
	private TextView middleTitle,drugNameText,settingTimeText,
	finishTimeText,stateText,moodText,moodSayText;
	String treatLogId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dose_detail);
		
		initViews();
	}


	private void initViews()
	{
		drugNameText = (TextView) findViewById(R.id.tv_drug_name);
		settingTimeText = (TextView) findViewById(R.id.tv_setting_time);
		finishTimeText = (TextView) findViewById(R.id.tv_finish_time);
		stateText = (TextView) findViewById(R.id.tv_state);
		moodText = (TextView) findViewById(R.id.tv_mood);
		moodPic = (ImageView) findViewById(R.id.iv_mood_pic);
		moodSayText = (TextView) findViewById(R.id.tv_mood_say);
		middleTitle = (TextView) findViewById(R.id.tv_middle);
		leftImage = (ImageView) findViewById(R.id.iv_left_img);
		
		middleTitle.setText("服药详情");
		
		// The id serves both as the preferences key for the cached JSON and as a path segment of
		// the request.
		treatLogId = getIntent().getStringExtra("msklTreatlogId");
		
		//通过TreatId取出数据再显示出来
		String values = PrefsHelper.loadValue(treatLogId, this);
		if(!TextUtils.isEmpty(values))
		{
			// Cached data is shown before the network call so the screen fills without waiting. An
			// empty cache leaves the views blank until then.
			showDoseDetail(values);
		}
		
		//获取存储在preference中的token
		String token = PrefsUtils.getString(this, "token", null);
		if(!StringUtils.isEmptyOrNull(token))
		{
			fetchDoseDetail(token);
		}
		leftImage.setOnClickListener(new DoseDetailCloseListener(this));
	}
	
	//获取服药详情
	public void fetchDoseDetail(String token)
	{
		HttpUtils httpUtils = new HttpUtils();
		
		String url = "https://203.0.113.10/mskl-api/api/treatLog/"+treatLogId+ "/" +token;
		// '|' is percent-encoded to %7C so that a token containing it still forms a valid URL.
		if(url.contains("|")) {
		    url = url.replace("|", "%7C");
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new DoseDetailRequestCallback(this));
	}

	protected void showDoseDetail(String result) {

		Gson gson = new Gson();
		DoseDetailDao dao = gson.fromJson(result, DoseDetailDao.class);
		if(dao.success)
		{
			// For example, medicalName "X" and normalName "Y" display as "X(Y)".
			drugNameText.setText(dao.data.medicalName + "("+dao.data.normalName+")");
			//格式化提醒时间
			if(!StringUtils.isEmptyOrNull(dao.data.setAlarm))
				settingTimeText.setText(DateHelper.formatTimeOfDay(dao.data.setAlarm,0));
			//格式化完成时间
			if(!StringUtils.isEmptyOrNull(dao.data.finishAt))
				finishTimeText.setText(DateHelper.formatTimeOfDay(dao.data.finishAt,0));
			
			// Only status 2 (taken) and 4 (taken as catch-up) set a label. Any other code leaves
			// the state text as laid out.
			int statusNumber = Integer.parseInt(dao.data.takenStatus);
			if(statusNumber==2)
				stateText.setText("已服用");
			else if(statusNumber==4)
				stateText.setText("已服用（补漏）");
			
			// Mood codes "1" to "5" run from not good to amazing. Any other value leaves the
			// picture and the text unchanged.
			String moodNumber = dao.data.takenMood;
			if( moodNumber.equals("1") )
			{
				moodPic.setImageResource(R.drawable.mood_not_good);
				moodText.setText("不太好");
			}
			else if( moodNumber.equals("2") )
			{
				moodPic.setImageResource(R.drawable.mood_soso);
				moodText.setText("一般");
			}
			else if( moodNumber.equals("3") )
			{
				moodPic.setImageResource(R.drawable.mood_ok);
				moodText.setText("不错");
			}
			else if( moodNumber.equals("4") )
			{
				moodPic.setImageResource(R.drawable.mood_happy);
				moodText.setText("很开心");
			}
			else if( moodNumber.equals("5") )
			{
				moodPic.setImageResource(R.drawable.mood_amazing);
				moodText.setText("棒极啦");
			}
			moodSayText.setText(dao.data.takenWords);

		}else
		{
			// On failure the views keep whatever earlier data, such as the cache, put there.
			ToastUtils.showToast(this,"", Toast.LENGTH_SHORT);
		}

	}
}
