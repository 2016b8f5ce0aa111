/*
 * PlanPageChangeListener sets this on the add-plan button when no token is present; a click opens
 * LoginActivity through the fragment, reached via that listener's owner.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.login.LoginActivity;

class PendingLoginClickListener implements View.OnClickListener{

    final PlanPageChangeListener owner;

    PendingLoginClickListener(PlanPageChangeListener owner) {
        this.owner = owner;
    }

    //  [直接去登陆页面]
    @Override
    public void onClick(View v) {
        Intent intent =new Intent(owner.owner.activity, LoginActivity.class);
        owner.owner.startActivity(intent);

    }
}
