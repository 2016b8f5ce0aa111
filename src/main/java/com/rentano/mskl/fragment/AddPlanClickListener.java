/*
 * Click handler that opens AddPlanActivity from the fragment's activity, with no login check,
 * unlike the listener that also covers the logged-out case.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.AddPlanActivity;

/**
 * 点击添加计划按钮
 */
class AddPlanClickListener implements View.OnClickListener{

    final HomeFragment owner;

    AddPlanClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(owner.activity, AddPlanActivity.class);
        owner.activity.startActivity(intent);
    }
}
