/*
 * Reports whether an active network is available, with toasts as side effects. It returns true for
 * any available connection and shows a Wi-Fi suggestion when Wi-Fi is not connected. When there is
 * no network, it shows an error toast and returns false.
 */
package com.rentano.mskl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

// 检查网络可用代码
public class NetworkChecker {

	public static boolean isNetworkAvailable(Context context) {
		boolean netWorkState = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();// 获取网络的连接情况
		if (network != null && network.isAvailable()) {
			// A usable mobile connection still returns true; the Wi-Fi toast is only advice.
			NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi == null || !wifi.isConnectedOrConnecting()) {
				Toast.makeText(context.getApplicationContext(), "建议您使用WIFI以减少流量！", Toast.LENGTH_SHORT).show();
			}
			netWorkState = true;
		} else {
			// Callers treat false as a reason to skip their request, so this toast is the only
			// feedback the user gets.
			Toast.makeText(context.getApplicationContext(), "网络异常,请检查网络！", Toast.LENGTH_SHORT).show();
		}
		return netWorkState;
	}

}
