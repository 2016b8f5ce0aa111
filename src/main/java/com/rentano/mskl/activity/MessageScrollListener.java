/*
 * Implements both list scroll callbacks for MessageActivity with empty bodies, so attaching it
 * does not change scrolling. The activity reference is stored but not read here.
 */
package com.rentano.mskl.activity;

import android.widget.AbsListView;

/**
 * The list's own scrolling needs nothing more: paging is the list's load-more.
 */
class MessageScrollListener implements AbsListView.OnScrollListener {

    final MessageActivity activity;

    MessageScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
