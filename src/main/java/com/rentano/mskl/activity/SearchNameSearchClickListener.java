/*
 * Runs a name query when the search button is clicked. Blank input shows a short toast and sends
 * nothing.
 */
package com.rentano.mskl.activity;

import android.view.View;
import android.widget.Toast;

class SearchNameSearchClickListener implements View.OnClickListener {

    final SearchNameActivity activity;

    SearchNameSearchClickListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty.
        String name = activity.drugNameEdit.getText().toString().trim();

        if (name.isEmpty()) {
            Toast.makeText(activity, "不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.queryByName(name);
        }
    }
}
