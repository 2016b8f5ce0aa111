/*
 * Parses the day's plans into the fragment's reminderPlans. It schedules an alarm for each plan
 * whose takenStatus parses to 1 and whose log id is not yet in unreadIds. The id is recorded
 * before scheduling, so a repeated response never schedules the same log twice. Other statuses are
 * skipped, and a failed reply changes nothing.
 */
package com.rentano.mskl.fragment;

import com.google.gson.Gson;
import com.rentano.mskl.api.TodayPlanRequest;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.DateUtils;

/**
 * 查询用药计划
 */
class TreatPlanCallback implements TodayPlanRequest.TodayPlanCallback{

    final HomeFragment owner;

    TreatPlanCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        QueryTreatPlan queryTreatPlan = new Gson().fromJson(result, QueryTreatPlan.class);
        if (queryTreatPlan.success) {
            owner.reminderPlans = queryTreatPlan.data;
            for (int i = 0; i < owner.reminderPlans.size(); i++) {
                // Integer.parseInt throws on a non-numeric status, which stops the loop for the
                // remaining plans.
                int status = Integer.parseInt(owner.reminderPlans.get(i).takenStatus);
                String time = DateHelper.formatTimeOfDay(owner.reminderPlans.get(i).setAlarm, 0);
                // The formatted time must split on colons into at least hour and minute parts,
                // because arr[0] and arr[1] are parsed as integers below.
                String[] arr = time.split(":");

                int year = DateUtils.getYear(DateHelper.parseDate(owner.reminderPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());
                // The month is zero-based, and the scheduler receives it in that form together
                // with year and day.
                int month = DateUtils.getZeroBasedMonth(DateHelper.parseDate(owner.reminderPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());
                int day = DateUtils.getDayOfMonth(DateHelper.parseDate(owner.reminderPlans.get(i).setAlarm, "yyyy-MM-dd HH:mm:ss").getTime());

                if (status == 1) {

                    if (!owner.unreadIds.contains(owner.reminderPlans.get(i).msklTreatlogId)) {
                        owner.unreadIds.add(owner.reminderPlans.get(i).msklTreatlogId);
                        System.out.println("去设置");
                        // The log id, parsed as an integer, goes to the scheduler together with
                        // the whole plan list and the index i.
                        AlarmScheduler.scheduleTreatAlarm(owner.activity, 0, year,
                                month, day, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]),
                                Integer.valueOf(owner.reminderPlans.get(i).msklTreatlogId),
                                0, owner.reminderPlans, i);
                    }
                }
            }
        }
    }
 }
