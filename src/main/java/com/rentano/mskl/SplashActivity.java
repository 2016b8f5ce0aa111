/*
 * Shows the launch screen and decides what comes after it. onCreate reads the installed version
 * code and asks VersionChecker for the server's version. VersionCheckCallback compares the two
 * and, through SplashHandler, either shows the update dialog or starts a three-second countdown.
 * The dialog's cancel, dismiss and update actions each start the countdown too, and its end opens
 * the guide or the main screen. installApk passes a downloaded package to the system installer
 * only when its package name and signatures match this app's.
 */
package com.rentano.mskl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.rentano.mskl.api.VersionChecker;
import com.rentano.mskl.util.StringUtils;
import com.rentano.mskl.view.CustomLayoutDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {

	CustomLayoutDialog updateDialog;
	int localVersionCode;
	String downloadUrl;
	List<String> updateContent;
	/**
	 * Created together with the activity, so messages from VersionCheckCallback are handled on the
	 * thread that created the activity.
	 */
	Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		startVersionCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private void startVersionCheck() {
		localVersionCode = getLocalVersionCode();
		requestVersion();
	}

	/**
	 * 请求新版本数据
	 */
	private void requestVersion() {
		VersionChecker versionChecker = new VersionChecker(SplashActivity.this);
		versionChecker.checkVersion(this);
		versionChecker.setListener(new VersionCheckCallback(this));
	}

	protected void showUpdateDialog() {
		updateDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw,
				R.layout.dialog_update);
		updateDialog.show();
		// Touching outside cannot close the dialog. Back still cancels it, and
		// SplashCancelListener turns that into the countdown.
		updateDialog.setCanceledOnTouchOutside(false);
		TextView dismiss = (TextView) updateDialog
				.findViewById(R.id.tv_cancle);
		TextView update = (TextView) updateDialog.findViewById(R.id.tv_sure);
		LinearLayout ll_content = (LinearLayout) updateDialog
				.findViewById(R.id.ll_content);
		// Adds one text row per line of update notes. VersionCheckCallback fills updateContent
		// before message 100 leads here.
		for (int i = 0; i < updateContent.size(); i++) {
			TextView contentText = new TextView(this);
			contentText.setText(updateContent.get(i));
			contentText.setPadding(0, 0, 0, 12);
			contentText.setTextColor(getResources().getColor(R.color.color_black_text));
			contentText.setTextSize(14);
			ll_content.addView(contentText);
		}
		updateDialog.setOnCancelListener(new SplashCancelListener(this));
		dismiss.setOnClickListener(new SplashDismissClickListener(this));
		update.setOnClickListener(new SplashUpdateClickListener(this));
	}

	/**
	 * 设置启动页延迟
	 */
	protected void startCountDown() {
		// Runs 3000 ms in 1000 ms ticks. Only onFinish acts, so in effect this is a three-second
		// delay.
		CountDownTimer countDownTimer = new SplashCountDownTimer(this, 3000, 1000);
		countDownTimer.start();
	}

	protected void downloadApk() {
		// Downloads only when external storage is mounted and a URL was received; otherwise the
		// method returns without downloading.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String target = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "ganjuke.apk";
			HttpUtils httpUtils = new HttpUtils();
			if (!StringUtils.isEmptyOrNull(downloadUrl)) {
				httpUtils
						.download(downloadUrl, target, new SplashDownloadCallback(this));
			}
		}
	}

	/**
	 * 安装下载的APK
	 * 
	 * @param file
	 *            安装包的路径
	 */
	protected void installApk(File file) {
		// A file that is missing, is not a regular file, or is not this app with the same
		// signatures is dropped without notice.
		if (!matchesInstalledPackage(file)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}

	/**
	 * 安装包的包名和签名须与当前应用一致
	 */
	private boolean matchesInstalledPackage(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				file.getPath(), PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed gives null. A different package name or an empty
		// signature list also rejects the file.
		if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
				|| archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			// Signatures are compared as arrays, so both their count and their order must match
			// the installed app's.
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 获得本地的版本号
	 */
	private int getLocalVersionCode() {
		// Stays 0 if the lookup fails, so any server version above 0 then counts as newer.
		int versionCode = 0;
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 启动页屏蔽返回键
	 */
	@Override
	public void onBackPressed() {
	}

}
