/*
 * Runs on each start command. With a stored token it requests today's plans and lets
 * AlarmScheduleCallback set the alarms. Without a token it cancels every alarm whose log id it
 * recorded and forgets those ids. treatPlans and alarmedLogIds live on the service instance and
 * are filled by the callback, so they carry over between start commands only while this instance
 * lives.
 */
package com.rentano.mskl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rentano.mskl.api.TodayPlanRequest;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.StringUtils;

import java.util.ArrayList;

/**
 * 定时获取用药计划并设置服药闹铃的服务
 */
public class AlarmService extends Service {
    ArrayList<QueryTreatPlan.TreatPlanData> treatPlans = new ArrayList<>(); // 跟用药相关的数据
    /**
     * Holds log ids as strings; each one must parse as an int for cancelAlarm.
     */
    ArrayList<String> alarmedLogIds = new ArrayList<>(); // 已设置了当天闹铃的日志id

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only in started mode.
        return null;
    }

    public AlarmService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String userToken = PrefsUtils.getString(this, "token", null);
        if (!StringUtils.isEmptyOrNull(userToken)) { // 已登录
            fetchPlans(userToken);
        } else { // 用户已经退出登录
            // 取消定时
            for (int i = 0; i < alarmedLogIds.size(); i++) {
                int logId = Integer.parseInt(alarmedLogIds.get(i));
                AlarmScheduler.cancelAlarm(this, logId);
            }
            // Forgotten once cancelled, so that they are set again after the next login.
            alarmedLogIds.clear();
        }
        // START_STICKY：服务被系统杀死后会被重新创建
        return START_STICKY;
    }

    /**
     * 获取用户用药计划
     *
     * @param userToken 用户登录令牌
     */
    private void fetchPlans(String userToken) {
        TodayPlanRequest request = new TodayPlanRequest(this);
        request.fetchTodayPlans(userToken);
        // The callback is attached after fetchTodayPlans is called, so the result reaches
        // AlarmScheduleCallback only if it is delivered after this line.
        request.setCallback(new AlarmScheduleCallback(this));
    }
}
