/*
 * Routes a click by login state, read from the fragment's token: a non-empty token opens
 * AddPlanActivity and closes the more-popup, while an empty or null token opens LoginActivity.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.AddPlanActivity;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.util.StringUtils;

/**
 * 已登录时去添加计划，未登录时去登录
 */
class AddPlanOrLoginClickListener implements View.OnClickListener{

    final HomeFragment owner;

    AddPlanOrLoginClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!StringUtils.isEmptyOrNull(owner.token)){
            Intent intent =new Intent(owner.activity,AddPlanActivity.class);
            owner.activity.startActivity(intent);
            // The popup is dismissed only on the add-plan path; on the login path it stays open.
            owner.morePopup.dismiss();
        }else{
            Intent intent =new Intent(owner.activity, LoginActivity.class);
            owner.startActivity(intent);
        }
    }
}
