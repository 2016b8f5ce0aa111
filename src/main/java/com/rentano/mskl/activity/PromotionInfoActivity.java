/*
 * Loads a promotion's details, rotates its description one line every three seconds, and lets the
 * user join. loadPromotion fetches by id and hands each response to a PromotionCountHandler and to
 * the title and line update. updateText shows lines[index] and posts message 1 to the
 * PromotionInfoHandler, which shares index, nextIndex and updateText with this activity. A
 * successful join reloads the details; otherwise a dialog shows the server message, and its
 * confirm handler receives the response code as an int.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentano.mskl.R;
import com.rentano.mskl.api.PromotionInfoRequester;
import com.rentano.mskl.domain.PromotionInfoDao;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.CustomLayoutDialog;

/**
 * 活动详情：参加人数、轮播的活动说明，以及报名参加
 */
public class PromotionInfoActivity extends Activity implements View.OnClickListener {

	TextView numberText;
	Dialog dialog;
	int index;
	private int promotionId;
	/**
	 * Starts empty, so updateText does nothing and nextIndex returns 0 before the first load.
	 */
	private String[] lines = new String[0];
	private TextView titleText, rotatingText;
	private final PromotionInfoHandler handler = new PromotionInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_info);
		((TextView) findViewById(R.id.tv_middle)).setText("活动详情");
		titleText = (TextView) findViewById(R.id.tv_title);
		numberText = (TextView) findViewById(R.id.tv_number);
		rotatingText = (TextView) findViewById(R.id.tv_content);
		findViewById(R.id.iv_left_img).setOnClickListener(this);
		findViewById(R.id.btn_join).setOnClickListener(this);
		// Falls back to 0 when the intent has no id.
		promotionId = getIntent().getIntExtra("id", 0);
		loadPromotion();
	}

	private void loadPromotion() {
		final PromotionCountHandler countHandler = new PromotionCountHandler(this);
		PromotionInfoRequester requester = new PromotionInfoRequester(this);
		requester.fetchPromotion(promotionId);
		requester.setListener(new PromotionInfoRequester.PromotionInfoListener() {
			@Override
			public void onResult(String result) {
				countHandler.onResult(result);
				PromotionInfoDao dao = new Gson().fromJson(result, PromotionInfoDao.class);
				if (dao.success) {
					titleText.setText(dao.data.infoTitle);
					// Null content gives no lines and so stops the rotation. Otherwise each
					// newline starts a new line.
					lines = dao.data.infoContent == null ? new String[0] : dao.data.infoContent.split("\n");
					index = 0;
					// Pending rotation is cancelled before the restart, so a reload does not leave
					// two rotations running.
					handler.removeMessages(1);
					updateText();
				}
			}
		});
	}

	int nextIndex() {
		// Wraps around, e.g. with 3 lines index 2 gives 0. An empty array gives 0, which avoids a
		// modulo by zero.
		return lines.length == 0 ? 0 : (index + 1) % lines.length;
	}

	/** Shows the current line of the description, and the next one three seconds later. */
	void updateText() {
		if (lines.length > 0) {
			rotatingText.setText(lines[index]);
			handler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending rotation so the handler does not update views after the screen is
		// gone.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every click other than join comes from the back arrow and closes the screen.
		if (v.getId() != R.id.btn_join) {
			finish();
			return;
		}
		PromotionInfoRequester requester = new PromotionInfoRequester(this);
		requester.joinPromotion(PrefsUtils.getString(this, "token", null), promotionId);
		requester.setListener(new PromotionInfoRequester.PromotionInfoListener() {
			@Override
			public void onResult(String result) {
				ResultDao dao = new Gson().fromJson(result, ResultDao.class);
				if (dao.success) {
					ToastUtils.showToast(PromotionInfoActivity.this, dao.message);
					loadPromotion();
					return;
				}
				dialog = new CustomLayoutDialog(PromotionInfoActivity.this, R.style.Dialog_withdraw, R.layout.dialog_exit);
				dialog.show();
				((TextView) dialog.findViewById(R.id.tv_title)).setText(dao.message);
				dialog.findViewById(R.id.tv_exit_sure).setOnClickListener(
						new PromotionDialogClickListener(PromotionInfoActivity.this, Integer.parseInt(dao.code)));
				dialog.findViewById(R.id.tv_exit_cancle).setOnClickListener(new PromotionDialogDismissClickListener(PromotionInfoActivity.this));
			}
		});
	}
}
