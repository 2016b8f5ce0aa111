/*
 * Starts a name search from the keyboard. The IME send action or an Enter key event stores the
 * trimmed field text in the activity's pendingName and queries by it.
 */
package com.rentano.mskl.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rentano.mskl.util.StringUtils;

class SearchNameEditorActionListener implements TextView.OnEditorActionListener {

    final SearchNameActivity activity;

    SearchNameEditorActionListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.pendingName = activity.drugNameEdit.getText().toString().trim();
            if (!StringUtils.isEmptyOrNull(activity.pendingName)) {
                activity.queryByName(activity.pendingName);
            }
            // Returns true for send or Enter even when the text is blank, so the event is consumed
            // and no query is sent.
            return true;
        }
        return false;
    }
}
