/*
 * Closes PromotionInfoActivity's dialog on click, with no other effect.
 */
package com.rentano.mskl.activity;

import android.view.View;

class PromotionDialogDismissClickListener implements View.OnClickListener {

    final PromotionInfoActivity activity;

    PromotionDialogDismissClickListener(PromotionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
