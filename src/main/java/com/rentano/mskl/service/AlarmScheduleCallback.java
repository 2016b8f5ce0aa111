/*
 * Handles the today-plans response for AlarmService. It parses the response with Gson into a
 * QueryTreatPlan and stores its list in the service's treatPlans. For each plan whose takenStatus
 * is 1, whose alarm date is today and whose log id is not yet in alarmedLogIds, it records the id
 * and schedules an alarm through AlarmScheduler. alarmedLogIds is shared with AlarmService, which
 * cancels and clears those ids on logout. A recorded log id is therefore not scheduled again until
 * that list is cleared.
 */
package com.rentano.mskl.service;

import com.google.gson.Gson;
import com.rentano.mskl.api.TodayPlanRequest;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.DateUtils;
import com.rentano.mskl.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class AlarmScheduleCallback implements TodayPlanRequest.TodayPlanCallback {
    final AlarmService alarmService;

    AlarmScheduleCallback(AlarmService alarmService) {
        this.alarmService = alarmService;
    }

    /**
     * 遍历请求到的用药计划，为今天 takenStatus 为1且尚未设置过的计划设置闹铃
     */
    @Override
    public void onResult(String result) {
        Gson gson = new Gson();
        QueryTreatPlan queryTreatPlan = gson.fromJson(result, QueryTreatPlan.class);
        if (queryTreatPlan.success) { // 访问服务器成功
            alarmService.treatPlans = queryTreatPlan.data;

            // The list is read through the service field on each pass, and both the whole list and
            // the index i are passed to the scheduler.
            for (int i = 0; i < alarmService.treatPlans.size(); i++) {
                //用药状态
                int takenStatus = Integer.parseInt(alarmService.treatPlans.get(i).takenStatus);
                //获取闹铃
                String[] alarmTime = DateHelper.formatTimeOfDay(alarmService.treatPlans.get(i).setAlarm, 0).split(":");
                //获取年
                int year = DateUtils.getYear(DateHelper.parseDate(alarmService.treatPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());
                //获取月
                int month = DateUtils.getZeroBasedMonth(DateHelper.parseDate(alarmService.treatPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());
                //获取天
                int day = DateUtils.getDayOfMonth(DateHelper.parseDate(alarmService.treatPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());
                //获取日期
                String strCurDate = DateHelper.formatDayOnly(alarmService.treatPlans.get(i).setAlarm);
                Date now = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The date check compares yyyy-MM-dd strings against the device's current day; the
                // id check keeps repeated responses from scheduling the same log twice.
                if (takenStatus == 1 && strCurDate.equals(simpleDateFormat.format(now))&&!alarmService.alarmedLogIds.contains(alarmService.treatPlans.get(i).msklTreatlogId)) {
                    alarmService.alarmedLogIds.add(alarmService.treatPlans.get(i).msklTreatlogId); // 记录日志id
                    System.out.println("去设置");
                    // msklTreatlogId must parse as an int; it serves as the alarm id that
                    // AlarmService later passes to cancelAlarm.
                    AlarmScheduler.scheduleTreatAlarm(alarmService, 0, year, month, day, Integer.parseInt(alarmTime[0]), Integer.parseInt(alarmTime[1]), Integer.valueOf(alarmService.treatPlans.get(i).msklTreatlogId), 0, alarmService.treatPlans,i);
                }
            }
        }
    }
}
