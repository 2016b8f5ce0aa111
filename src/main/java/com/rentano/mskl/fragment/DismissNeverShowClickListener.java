/*
 * Closes the important-info dialog and stores false under both the isShow and neverShow preference
 * keys, where the plain dismiss listener writes only isShow.
 */
package com.rentano.mskl.fragment;

import android.view.View;

import com.rentano.mskl.util.PrefsUtils;

class DismissNeverShowClickListener implements View.OnClickListener{

    final HomeFragment owner;

    DismissNeverShowClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.importantInfoDialog.dismiss();
        PrefsUtils.setBoolean(owner.activity, "isShow", false);
        PrefsUtils.setBoolean(owner.activity, "neverShow", false);
    }
}
