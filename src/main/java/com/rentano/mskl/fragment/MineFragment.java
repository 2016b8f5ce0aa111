/*
 * The "me" tab. When logged out it shows only the login layout. When logged in it shows the user
 * layout, fills in the stored phone number at once, and sends two POST requests with xUtils: one
 * for the user's profile, one for their medical record. refresh does all this and runs on every
 * resume and whenever a StringHolder with value me is posted on the default EventBus. Clicks on
 * the entries are routed by view id to other activities; the medical-record entry picks its screen
 * from the last record fetched.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentano.mskl.R;
import com.rentano.mskl.activity.AuthenticationActivity;
import com.rentano.mskl.activity.GuardianActivity;
import com.rentano.mskl.activity.MoodRecordActivity;
import com.rentano.mskl.activity.MyAccountActivity;
import com.rentano.mskl.activity.MyMedicalRecordActivity;
import com.rentano.mskl.activity.PersonalActivity;
import com.rentano.mskl.activity.SettingActivity;
import com.rentano.mskl.domain.MedicalRecordInfoDao;
import com.rentano.mskl.domain.UserInfo;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringHolder;
import com.rentano.mskl.util.StringUtils;

import org.apache.http.entity.StringEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的：未登录时提示登录；登录后显示头像、昵称、手机号和各个入口
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	private View loginLayout, userLayout;
	private ImageView headImage;
	private TextView nameText, mobileText;
	private String token;
	/**
	 * Last medical record received. It is null until a reply with success true arrives, and a
	 * reply with success false sets it back to null; onClick uses it to choose the screen.
	 */
	private MedicalRecordInfoDao.DataBean medicalRecord;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		loginLayout = view.findViewById(R.id.ll_login);
		userLayout = view.findViewById(R.id.ll_user);
		headImage = (ImageView) view.findViewById(R.id.iv_head);
		nameText = (TextView) view.findViewById(R.id.tv_name);
		mobileText = (TextView) view.findViewById(R.id.tv_phone);
		// Every entry shares this fragment as its listener; onClick tells them apart by view id.
		for (int id : new int[]{R.id.btn_login, R.id.ll_head, R.id.ll_account, R.id.ll_guardian, R.id.ll_mood,
				R.id.ll_medical_record, R.id.ll_setting}) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Registered once per view and paired with the unregister in onDestroyView, so events stop
		// reaching the fragment once its views are gone.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Subscribe
	public void onEvent(StringHolder holder) {
		if ("me".equals(holder.getValue())) {
			refresh();
		}
	}

	private void refresh() {
		// Re-read on each refresh so a login or logout made elsewhere shows up here.
		token = PrefsUtils.getString(activity, "token", null);
		boolean loggedIn = !StringUtils.isEmptyOrNull(token);
		loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		userLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		if (!loggedIn) {
			return;
		}
		// The stored number is shown straight away; a successful profile reply later overwrites it
		// with the server's value.
		mobileText.setText(PrefsUtils.getString(activity, "mobile", ""));
		JSONObject json = new JSONObject();
		RequestParams params = new RequestParams();
		// The request body is JSON holding mobile and token. If building it throws, the error is
		// logged and the request is sent with whatever params had been set by then.
		try {
			json.put("mobile", PrefsUtils.getString(activity, "mobile", null));
			json.put("token", token);
			params.setContentType("application/json");
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			AppLogger.logError(e);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/appuser/getUserInfo", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				AppLogger.logError(msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UserInfo info = new Gson().fromJson(responseInfo.result, UserInfo.class);
				// The name, phone and photo are updated only when success is true and data is
				// present; otherwise the views keep their earlier contents.
				if (info.success && info.data != null) {
					nameText.setText(info.data.nickName);
					mobileText.setText(info.data.mobile);
					// The photo field is a path that is appended to the image base address; an
					// empty or null photo leaves the current head image in place.
					if (!StringUtils.isEmptyOrNull(info.data.photo)) {
						ImageLoader.getInstance().displayImage("http://203.0.113.10/img" + info.data.photo, headImage);
					}
				}
			}
		});
		// The token goes into the path with '|' encoded as %7C; this request sends no params.
		http.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/medRecord/select/" + token.replace("|", "%7C"), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				AppLogger.logError(msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MedicalRecordInfoDao dao = new Gson().fromJson(responseInfo.result, MedicalRecordInfoDao.class);
				medicalRecord = dao.success ? dao.data : null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_login:
				intent = new Intent(activity, LoginActivity.class);
				break;
			case R.id.ll_head:
				intent = new Intent(activity, PersonalActivity.class);
				break;
			case R.id.ll_account:
				intent = new Intent(activity, MyAccountActivity.class);
				break;
			case R.id.ll_guardian:
				intent = new Intent(activity, GuardianActivity.class);
				break;
			case R.id.ll_mood:
				intent = new Intent(activity, MoodRecordActivity.class);
				break;
			case R.id.ll_medical_record:
				// With no record, the authentication screen opens with the title 病例信息. With a
				// record, the record screen receives the name, the record type and the status as
				// extras.
				if (medicalRecord == null) {
					intent = new Intent(activity, AuthenticationActivity.class);
					intent.putExtra("title", "病例信息");
				} else {
					intent = new Intent(activity, MyMedicalRecordActivity.class);
					intent.putExtra("userRealName", medicalRecord.userRealName);
					intent.putExtra("medRecordType", medicalRecord.medRecordType);
					intent.putExtra("medRecordStatus", medicalRecord.medRecordStatus);
				}
				break;
			// Of the registered ids, only ll_setting reaches this branch, so it opens
			// SettingActivity.
			default:
				intent = new Intent(activity, SettingActivity.class);
				break;
		}
		startActivity(intent);
	}
}
