/*
 * Handles clicks on a message row's delete area by asking its adapter to delete the message at the
 * captured position, passing that message's pushMsgId as a string.
 */
package com.rentano.mskl.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final int position;

    DeleteClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.deleteMessage("" + adapter.messages.get(position).pushMsgId, position);

    }
}
