/*
 * Shows one due dose from the launching intent's extras and lets the user pick a mood, write a
 * note, and then either record the dose or ask to be reminded later. Confirming sends the treat
 * log id, the mood held in remindType and the note through TakeMedicineLoader with the stored
 * token, then calls NotificationHelper with false and the launching intent. The later button opens
 * a bottom dialog whose OK listener gets the 10, 30 and 60 radio buttons. scheduleAlarm re-sends
 * the same extras as a new alarm. The mood listener updates remindType, which stays "3" until a
 * mood is picked.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.api.TakeMedicineLoader;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.NotificationHelper;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.view.CustomLayoutDialog;

/**
 * 服药提醒：选择心情、写下心情，确认服药（漏服的为补服），或稍后再提醒
 */
public class RemindActivity extends Activity implements View.OnClickListener {

	/**
	 * A new dialog is built on every tap of the later button, and this reference is then pointed
	 * at it.
	 */
	Dialog unitDialog;
	/** The mood picked, "1" (不太好) to "5" (棒极啦). */
	String remindType = "3";
	EditText noteEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		Intent intent = getIntent();
		// The same takenStatus check sets both the title and the button text, so a value of "3"
		// switches the whole screen to the missed-dose wording.
		boolean missed = "3".equals(intent.getStringExtra("takenStatus"));
		((TextView) findViewById(R.id.tv_middle)).setText(missed ? "补服提醒" : "服药提醒");
		((TextView) findViewById(R.id.tv_drug_name)).setText(intent.getStringExtra("drugname"));
		((TextView) findViewById(R.id.tv_normal_name)).setText(intent.getStringExtra("normalName"));
		((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("time"));
		((TextView) findViewById(R.id.tv_count)).setText(intent.getStringExtra("count") + intent.getStringExtra("mediniceInit"));
		// The note is read when confirm is tapped, so it holds whatever text is in the box at that
		// moment.
		noteEdit = (EditText) findViewById(R.id.et_note);
		((RadioGroup) findViewById(R.id.rg_mood)).setOnCheckedChangeListener(new RemindMoodCheckListener(this));
		TextView confirmButton = (TextView) findViewById(R.id.btn_confirm);
		confirmButton.setText(missed ? "确认补服" : "确认服药");
		confirmButton.setOnClickListener(this);
		findViewById(R.id.tv_later).setOnClickListener(this);
		findViewById(R.id.iv_left_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				TakeMedicineLoader loader = new TakeMedicineLoader(this);
				// If no token is stored, null is passed on as the token.
				loader.takeMedicine(PrefsUtils.getString(this, "token", null), getIntent().getStringExtra("msklTreatlogId"),
						remindType, noteEdit.getText().toString());
				loader.setListener(new RemindSaveHandler(this));
				// This runs right after the request starts and does not wait for its reply.
				NotificationHelper.showOrCancelReminder(this, false, getIntent());
				break;
			case R.id.tv_later:
				unitDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_remind_later);
				unitDialog.getWindow().setGravity(Gravity.BOTTOM);
				unitDialog.show();
				unitDialog.findViewById(R.id.tv_ok).setOnClickListener(new RemindIntervalClickListener(this,
						(RadioButton) unitDialog.findViewById(R.id.rb_10), (RadioButton) unitDialog.findViewById(R.id.rb_30),
						(RadioButton) unitDialog.findViewById(R.id.rb_60)));
				unitDialog.findViewById(R.id.tv_cancle).setOnClickListener(new RemindDialogDismissClickListener(this));
				break;
			default:
				// The back arrow is the only other view given this listener, so it ends up here.
				finish();
				break;
		}
	}

	/** Reminds again in the given seconds, with the same action and id as the dose's alarm. */
	void scheduleAlarm(int seconds) {
		Intent intent = new Intent("com.receiver.MyReceiver");
		// This copies every extra of the launching intent, so the repeated reminder carries the
		// same drug, time and count.
		intent.putExtras(getIntent());
		// This overrides any interval carried in the copied extras with 0.
		intent.putExtra("intervalMillis", 0L);
		// parseInt throws NumberFormatException if msklTreatlogId is missing or not a number.
		intent.putExtra("id", Integer.parseInt(getIntent().getStringExtra("msklTreatlogId")));
		// The multiplication is done in long so large values cannot overflow int. For example,
		// 1800 seconds gives 1,800,000 ms after now.
		AlarmScheduler.scheduleRepeating(this, System.currentTimeMillis() + seconds * 1000L, intent);
	}
}
