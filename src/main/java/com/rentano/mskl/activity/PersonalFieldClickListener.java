/*
 * On click, asks PersonalActivity to log out with its stored token. It does nothing when
 * StringUtils reports the token as empty or null.
 */
package com.rentano.mskl.activity;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

class PersonalFieldClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalFieldClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtils.isEmptyOrNull(activity.token)) {
            activity.requestLogout(activity.token);
        }
    }
}
