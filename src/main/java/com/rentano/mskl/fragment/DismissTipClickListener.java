/*
 * Closes the important-info dialog and stores false under the isShow preference key, leaving
 * neverShow untouched.
 */
package com.rentano.mskl.fragment;

import android.view.View;

import com.rentano.mskl.util.PrefsUtils;

class DismissTipClickListener implements View.OnClickListener{

    final HomeFragment owner;

    DismissTipClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.importantInfoDialog.dismiss();
        PrefsUtils.setBoolean(owner.activity, "isShow", false);
    }
}
