/*
 * Opens ManageMyPlanActivity and then dismisses the fragment's more-popup, so the popup is closed
 * once the plan screen has been launched.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.ManageMyPlanActivity;

class ManagePlanClickListener implements View.OnClickListener{
    final HomeFragment owner;

    ManagePlanClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 跳到我的计划
        Intent intent =new Intent(owner.activity,ManageMyPlanActivity.class);
        owner.activity.startActivity(intent);
        owner.morePopup.dismiss();
    }
}
