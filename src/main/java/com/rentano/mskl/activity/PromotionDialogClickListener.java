/*
 * Click handler for PromotionInfoActivity's dialog. Its action is fixed by the code passed in when
 * it is constructed.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.login.LoginActivity;

class PromotionDialogClickListener implements View.OnClickListener {

    final PromotionInfoActivity activity;
    final int actionCode;

    PromotionDialogClickListener(PromotionInfoActivity activity, int actionCode) {
        this.activity = activity;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        // Code -1 opens the login screen. Code 6 or 7 opens AuthenticationActivity with a title
        // extra. Both close the dialog, while any other code does nothing and leaves the dialog
        // open.
        if (actionCode == -1) {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
            activity.dialog.dismiss();
        } else if (actionCode == 6 || actionCode == 7) {
            Intent intent = new Intent(activity.getApplicationContext(), AuthenticationActivity.class);
            intent.putExtra("title", "病例信息");
            activity.startActivity(intent);
            activity.dialog.dismiss();
        }
    }
}
