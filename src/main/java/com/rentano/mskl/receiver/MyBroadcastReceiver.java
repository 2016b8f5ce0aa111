/*
 * On boot completion it asks NativeRuntime to start AlarmService by its package-qualified
 * component name, passing ServiceConfig's start argument, so that the service can fetch plans and
 * set alarms again; unlock broadcasts are ignored.
 */
package com.rentano.mskl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rentano.mskl.fork.NativeRuntime;
import com.rentano.mskl.util.ServiceConfig;

public class MyBroadcastReceiver extends BroadcastReceiver {
	private String logTag = "tag";

	@Override
	public void onReceive(Context context, Intent intent) {
		// 手机开机的广播
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Log.i(logTag, "手机开机了~~");
			NativeRuntime runtime = NativeRuntime.getInstance();	// 获取外部程序代理进程

			// The component string has the form package/fully-qualified-class.
			runtime.startService(context.getPackageName() + "/com.rentano.mskl.service.AlarmService", ServiceConfig.getStartArgument());
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			// 手机解锁屏的广播，不做处理
		}
	}
}
