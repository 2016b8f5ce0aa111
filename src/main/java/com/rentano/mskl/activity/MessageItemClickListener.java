/*
 * Opens the detail screen for a tapped message, passing its pushMsgId and pushMsgTitle as extras.
 * It asks MessageActivity to mark the message read before the detail screen starts.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), MessageInfoActivity.class);
        // The list position maps to the messages list by subtracting one, so position 1 reads
        // element 0.
        intent.putExtra("pushMsgId", activity.messages.get(position - 1).pushMsgId);
        intent.putExtra("pushMsgTitle", activity.messages.get(position - 1).pushMsgTitle);
        activity.markMessageRead(activity.messages.get(position - 1).pushMsgId);
        activity.startActivity(intent);
    }
}
