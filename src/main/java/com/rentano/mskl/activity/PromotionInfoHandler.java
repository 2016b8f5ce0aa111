/*
 * Message handler for PromotionInfoActivity. It runs on the looper of the thread that created it.
 */
package com.rentano.mskl.activity;

import android.os.Handler;
import android.os.Message;

class PromotionInfoHandler extends Handler {

    final PromotionInfoActivity activity;

    PromotionInfoHandler(PromotionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A message whose what is 1 advances the activity's index through nextIndex and then
            // redraws the text. Any other code is ignored.
            case 1: {
                activity.index = activity.nextIndex();
                activity.updateText();
            }
            break;
            default:
                break;
        }
    }
}
