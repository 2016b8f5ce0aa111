package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the protocol screen. About stays underneath on the back stack.
 */
class AboutProtocolClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutProtocolClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        activity.startActivity(intent);
    }
}
