/*
 * Back button handler for the message detail screen. A click finishes MessageInfoActivity, which
 * returns to the screen below it.
 */
package com.rentano.mskl.activity;

import android.view.View;

class MessageInfoBackClickListener implements View.OnClickListener {

    final MessageInfoActivity activity;

    MessageInfoBackClickListener(MessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
