/*
 * Handles the main medicine-list request. Success parses the body with mode 1 and then caches the
 * raw JSON in preferences. Failure prints the trace and shows the library's message in a toast.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.PrefsHelper;

class SearchNameResultCallback extends RequestCallBack<String> {

    final SearchNameActivity activity;

    SearchNameResultCallback(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        System.out.println("服务器返回结果:" + json);
        activity.parseMedicines(1, json);
        // The cache key is the request address. The body is saved only after parseMedicines
        // returns, so a body that makes parsing throw is never stored.
        PrefsHelper.saveValue("https://203.0.113.10/health-api/api/medicine/all", json,
                activity);
    }
}
