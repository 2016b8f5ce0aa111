/*
 * Clears the isShow preference flag and then opens HelpActivity, so choosing help turns that flag
 * off just as the dismiss listeners do.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.HelpActivity;
import com.rentano.mskl.util.PrefsUtils;

class HelpClickListener implements View.OnClickListener{

    final HomeFragment owner;

    HelpClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.setBoolean(owner.activity, "isShow", false);
        // 然后跳到帮助页面
        Intent intent = new Intent(owner.activity, HelpActivity.class);
        owner.activity.startActivity(intent);
    }
}
