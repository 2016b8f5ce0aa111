/*
 * Opens LoginActivity when clicked, launching it through the fragment's own startActivity rather
 * than through its activity.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.login.LoginActivity;

class LoginClickListener implements View.OnClickListener{

    final HomeFragment owner;

    LoginClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(owner.activity, LoginActivity.class);
        owner.startActivity(intent);
    }
}
