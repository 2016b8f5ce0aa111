/*
 * Parses the treatment-sum response and writes the consecutive-days and missed-days counts into
 * the fragment's two labels.
 */
package com.rentano.mskl.fragment;

import com.google.gson.Gson;
import com.rentano.mskl.domain.DayCountDao;
import com.rentano.mskl.api.TreatSumLoader;

/**
 * 坚持吃药几天的回调
 */
class DayCountCallback implements TreatSumLoader.TreatSumListener{

    final HomeFragment owner;

    DayCountCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        DayCountDao dayCountDao = new Gson().fromJson(result,DayCountDao.class);
        if(dayCountDao.success){
            // A successful reply with null data shows zero for both counts; a failed reply leaves
            // both labels unchanged.
            if(dayCountDao.data != null){
                int count=dayCountDao.data.consistentDays;
                owner.titleText.setText("坚持服药"+count+"天");

                int lostCount = dayCountDao.data.lostDays;
                owner.missedText.setText("漏服"+lostCount+"天");
            }else{
                owner.titleText.setText("坚持服药"+0+"天");
                owner.missedText.setText("漏服"+0+"天");
            }
        }
    }
}
