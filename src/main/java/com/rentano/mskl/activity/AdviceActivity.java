/*
 * Collects a free-text feedback message, keeps a live remaining-character count under the input,
 * and posts the message as JSON to the feedback endpoint with the stored token appended to the
 * path. The send button reads the stored mobile number and token from preferences and rejects
 * blank text. It then shows a loading dialog and sends the request. handleFeedbackResult turns a
 * response body into a toast and closes the screen on success. The weighted count treats ASCII as
 * half a character, so 150 is a budget in full-width characters.
 */
package com.rentano.mskl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ShowCustomDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AdviceActivity extends Activity implements View.OnClickListener {
	EditText adviceInput;//反馈输入
	private TextView textCount;//输入字数提示
	private TextView middleTitle,rightText;
	private ImageView leftImage;
	/**
	 * The watcher and the focus listener are both given this activity. The watcher is attached
	 * only after the initial selection has been placed.
	 */
	TextWatcher textWatcher = new AdviceTextWatcher(this);//添加editText内容改变的监听器
	Dialog loadingDialog;
	private String username;
	private String feedbackText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		initViews();
		adviceInput.clearFocus();//三行代码用于实现默认的提示文字的状态
		adviceInput.setSelection(adviceInput.length());
		adviceInput.addTextChangedListener(textWatcher);
		final String hint = adviceInput.getHint().toString().trim();
		// Shows the count once up front, so the hint is correct before the first keystroke.
		updateCountHint();
		adviceInput.setOnFocusChangeListener(new AdviceFocusListener(this,hint));//添加焦点改变监听器
	}

	public void initViews()
	{
		adviceInput = (EditText) findViewById(R.id.et_advice);
		textCount = (TextView) findViewById(R.id.tv_text_count);
		middleTitle = (TextView) findViewById(R.id.tv_middle);
		rightText = (TextView) findViewById(R.id.tv_right);
		leftImage = (ImageView) findViewById(R.id.iv_left_img);

		middleTitle.setText("意见反馈");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("发送");
		rightText.setOnClickListener(this);
		leftImage.setOnClickListener(this);

	}

	//ASCII字符按半个字计算
	long countWeightedLength(CharSequence text) {
		// Example: "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which Math.round lifts to 2.
		// Characters 0 and 127 fall outside the range and count as a whole character.
		double length = 0;
		for (int i = 0; i < text.length(); i++) {
			char character = text.charAt(i);
			if (character > 0 && character < 127) {
				length += 0.5;
			} else {
				length++;
			}
		}
		return Math.round(length);
	}

	final void updateCountHint() {
		// Goes negative once the weighted length passes 150, e.g. 160 gives -10. Nothing here
		// blocks further input.
		final long remaining = 150 - getInputLength();
		textCount.setText("还可以输入"+String.valueOf(remaining)+"个字");
	}

	private long getInputLength() {
		return countWeightedLength(adviceInput.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_left_img:
			finish();
			break;
		case R.id.tv_right:
			username = PrefsUtils.getString(this, "mobile", null);
			feedbackText = adviceInput.getText().toString().trim();
			//获取存储在preference中的token
			String token = PrefsUtils.getString(this, "token", null);
			if(!StringUtils.isEmptyOrNull(feedbackText))
			{
				submitFeedback(token);
			}
			else
			{
				ToastUtils.showToast(AdviceActivity.this, "反馈信息不能为空！");
			}
			break;
		}
	}


	public void submitFeedback(String token)
	{
		// Any dialog left from an earlier send is dismissed before a new one replaces the field,
		// so only one loading dialog is referenced at a time.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		loadingDialog = ShowCustomDialog.getInstance().loadingDialog(
				AdviceActivity.this, "");
		loadingDialog.show();

		HttpUtils httpUtils = new HttpUtils();
		JSONObject jsonObject = new JSONObject();
		RequestParams requestParams = new RequestParams();
		try {
			jsonObject.put("feedbackMsg", feedbackText);
			// The stored mobile number is sent as both userMobile and userName.
			jsonObject.put("userMobile", username);
			jsonObject.put("userName", username);
			requestParams.setContentType("application/json");
			StringEntity entity = new StringEntity(jsonObject.toString(),"UTF-8");
			requestParams.setBodyEntity(entity);
		} catch (Exception e1) {
			// A failure while building the body is only logged, and the request below is still
			// sent.
			AppLogger.logError(e1);
		}

		String url = "https://203.0.113.10/mskl-api/api/feedback/insert/" + token;
		// '|' is not a legal URL character, so any '|' in the token is percent-encoded to %7C.
		if (url.contains("|")) {
			url = url.replace("|", "%7C");
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new AdviceRequestCallback(this));
	}

	protected void handleFeedbackResult(String result) {

		Gson gson = new Gson();
		ResultDao dao;
		// Gson returns null for an empty body and throws on malformed JSON. Both cases end in the
		// same "请求失败" toast.
		try {
			dao = gson.fromJson(result, ResultDao.class);
		} catch (JsonSyntaxException e) {
			dao = null;
		}
		if (dao == null) {
			ToastUtils.showToast(AdviceActivity.this, "请求失败");
		} else if( dao.data ){
			ToastUtils.showToast(AdviceActivity.this, "发送成功");
			finish();
		}
		else
		{
			ToastUtils.showToast(AdviceActivity.this, dao.message, Toast.LENGTH_SHORT);
		}

	}




}
