/*
 * Application subclass that, at process start, stores itself, its context, its thread id and a
 * main-thread Handler in static fields, then runs AppInitializer, switches JPush to debug mode and
 * initialises it, and passes the decoded logo bitmap to ImageUtils.saveBitmap under the name
 * share_logo. Other classes reach the context and the instance through the static getters, and
 * activities add themselves to the list held by the instance.
 */
package com.rentano.mskl.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.rentano.mskl.R;
import com.rentano.mskl.util.AppInitializer;
import com.rentano.mskl.util.ImageUtils;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	private static Context appContext;
	private static int threadId;
	private static Handler handler;
	private List<Activity> activities = new LinkedList<Activity>();
	private static BaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
		threadId = android.os.Process.myTid();
		handler = new Handler();

		AppInitializer.init(appContext);

		AppInitializer.init();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		try {
			// A failure while decoding or saving the logo is only printed, so startup carries on
			// without it.
			ImageUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.logo), "share_logo");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	public synchronized static BaseApplication getInstance() {
		if (null == instance) {
			instance = new BaseApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

}
