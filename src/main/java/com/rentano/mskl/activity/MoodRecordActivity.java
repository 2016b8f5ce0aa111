/*
 * Shows a paged list of the user's mood records with pull-to-refresh and load-more. The token is
 * read once in onCreate, and the adapter is bound to the moods list once in initList. onResume and
 * onRefresh reset to page 1 and set refreshing, while onLoadMore moves to the next page and sets
 * loadingMore. Each request's MoodListHandler gets this activity and the size that moods had when
 * the request started.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.adapter.MoodListAdapter;
import com.rentano.mskl.domain.MoodDao;
import com.rentano.mskl.api.MoodListRequest;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.view.XListView;

import java.util.ArrayList;

public class MoodRecordActivity extends Activity implements XListView.IXListViewListener {

	XListView listView;
	ImageView noMoodImage;
	ArrayList<MoodDao.DataBean> moods = new ArrayList<MoodDao.DataBean>();
	MoodListAdapter moodAdapter;
	private String token;
	private int page =1;
	/**
	 * Five records per request.
	 */
	private int pageSize=5;
	Boolean refreshing = true;
	Boolean loadingMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_record);
		listView = (XListView) findViewById(R.id.listview);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		noMoodImage = (ImageView) findViewById(R.id.iv_no_mood);
		titleText.setText("我的心情记录");
		closeImage.setOnClickListener(new MoodRecordBackClickListener(this));
		token = PrefsUtils.getString(this, "token", null);
		initList();
		listView.setOnScrollListener(new MoodScrollListener(this));
	}
	
	public void initList(){
		moodAdapter = new MoodListAdapter(MoodRecordActivity.this, moods);
		listView.setAdapter(moodAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshing = true;
		page = 1;
		loadMoods(page, pageSize);
	}
	
	public void loadMoods(int page, int pageCount){
    	MoodListRequest moodListRequest = new MoodListRequest(this);
    	moodListRequest.fetchMoods(token, page, pageCount);
    	// The size is taken when the request starts; after two full pages it is 10, whatever the
    	// handler later does to the list.
    	moodListRequest.setCallback(new MoodListHandler(this, moods.size()));
    }

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		loadMoods(page, pageSize);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// page is raised before the request and stays raised if it fails.
		page++;
		loadMoods(page, pageSize);
	}

	
}
