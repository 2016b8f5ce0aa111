/*
 * Receives the events of a file download and, when the download succeeds, passes the resulting
 * file to the owning SplashActivity through installApk. Start, progress and failure are only
 * logged. A failure shows no toast and starts no new download.
 */
package com.rentano.mskl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.ToastUtils;

import java.io.File;

class SplashDownloadCallback extends RequestCallBack<File> {
    final SplashActivity activity;

    SplashDownloadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        AppLogger.logError("下载成功");
        ToastUtils.showToast(activity.getApplicationContext(), "下载成功");
        // The downloaded file comes in as the response result and goes on to installApk as it is.
        File file = responseInfo.result;
        activity.installApk(file);

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLogger.logError("下载失败");
    }

    @Override
    public void onStart() {
        AppLogger.logError("刚刚开始下载");
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        AppLogger.logError("下载中");
        // Progress is logged as the raw total and current counts, with no percentage worked out.
        AppLogger.logError("total=" + total);
        AppLogger.logError("current=" + current);
        super.onLoading(total, current, isUploading);

    }
}
