/*
 * Opens the registration protocol screen when the bound view is clicked. The held AboutActivity
 * serves as both the intent's context and the screen that starts it.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.login.RegistProtocolActivity;

class AboutProtocolClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutProtocolClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegistProtocolActivity.class);
        activity.startActivity(intent);
    }
}
