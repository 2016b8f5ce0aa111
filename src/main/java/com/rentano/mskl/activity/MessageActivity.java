/*
 * Shows a paged list of push messages with pull-to-refresh and load-more. onResume and onRefresh
 * reset to page 1 and set refreshing, while onLoadMore moves to the next page and sets
 * loadingMore. Every path goes through loadMessages, whose MessageListHandler receives the
 * results, so the flags and the shared messages list are left for that handler and the adapter.
 * markMessageRead is package-visible so helper classes in this package can call it with a message
 * id.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.adapter.MessageListAdapter;
import com.rentano.mskl.domain.MessageDao;
import com.rentano.mskl.api.PushMsgReadLoader;
import com.rentano.mskl.api.PushMsgPageRequester;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.view.XListView;

import java.util.ArrayList;

public class MessageActivity extends Activity implements XListView.IXListViewListener {

	
	XListView listView;
	ImageView noMessageImage;
	ArrayList<MessageDao.DataBean> messages = new ArrayList<MessageDao.DataBean>();
	MessageListAdapter messageAdapter = null;
	private int page =1;
	/**
	 * Six messages per request; page and pageSize are passed to the requester unchanged.
	 */
	private int pageSize=6;
	Boolean refreshing = true;
	Boolean loadingMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ImageView closeImage = (ImageView) findViewById(R.id.iv_left_img);

		noMessageImage = (ImageView) findViewById(R.id.iv_no_message);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);
		listView = (XListView) findViewById(R.id.lv_message_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		titleText.setText("消息列表");
		closeImage.setOnClickListener(new MessageCloseListener(this));
		listView.setOnScrollListener(new MessageScrollListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}
	
	private String token;
	@Override
	protected void onResume() {
		// Reloaded on each resume and shared by loadMessages and markMessageRead.
		token = PrefsUtils.getString(this, "token", null);
		refreshing = true;
		page =1;
		loadMessages( page, pageSize);
		super.onResume();
	}

	private void loadMessages(int pageNo, int pageCount) {
		PushMsgPageRequester pushMsgList = new PushMsgPageRequester(this);
		pushMsgList.setParams(token, pageNo, pageCount);
		pushMsgList.setListener(new MessageListHandler(this));
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		loadMessages(page, pageSize);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// page is raised before the request, so it already names the page being fetched; nothing
		// here lowers it again if the request fails.
		page++;
		loadMessages(page, pageSize);
	}

	final void markMessageRead(int pushMsgId) {
		PushMsgReadLoader messageRead = new PushMsgReadLoader(this);
		messageRead.markPushMsgRead(token, pushMsgId);
		messageRead.setListener(new MessageReadHandler(this));
	}
}
