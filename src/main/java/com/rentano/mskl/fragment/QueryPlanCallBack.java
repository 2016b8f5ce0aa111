/*
 * xUtils request callback for the plan query: on success it logs the raw response string and hands
 * it to the fragment's parseTreatPlans, and on failure it only prints the message.
 */
package com.rentano.mskl.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 查询计划回调
 */
class QueryPlanCallBack extends RequestCallBack<String>{

    final HomeFragment owner;

    QueryPlanCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println("失败:"+msg);
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultInfo =responseInfo.result;
        System.out.println("查询计划返回结果:"+resultInfo);
        owner.parseTreatPlans(resultInfo);
    }
}
