/*
 * Applies a page of push messages to MessageActivity. The activity's refreshing and loadingMore
 * flags decide whether the page replaces the list, is appended to it, or ends paging when it comes
 * back empty. The activity must set the matching flag before the request, and this handler clears
 * it after a refresh or a non-empty append. A failed reply only shows the server message.
 */
package com.rentano.mskl.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rentano.mskl.adapter.MessageListAdapter;
import com.rentano.mskl.api.PushMsgPageRequester;
import com.rentano.mskl.domain.MessageDao;
import com.rentano.mskl.util.ToastUtils;

class MessageListHandler implements PushMsgPageRequester.PushMsgPageListener {

    final MessageActivity activity;

    MessageListHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        MessageDao dao = gson.fromJson(response, MessageDao.class);
        if (dao.success) {
            // A refresh replaces the whole list and builds a fresh adapter. Load more is
            // re-enabled after every refresh, even an empty one.
            if (activity.refreshing) {
                activity.messages.clear();
                activity.messages.addAll(dao.data);
                if (activity.messages.size() > 0) {
                    activity.messageAdapter = new MessageListAdapter(activity, activity.messages);
                    activity.listView.setAdapter(activity.messageAdapter);
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noMessageImage.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.noMessageImage.setVisibility(View.VISIBLE);
                }
                activity.listView.stopRefresh();
                activity.refreshing = false;
                activity.listView.setPullLoadEnable(true);
            } else if (activity.loadingMore && dao.data.size() > 0) {
                activity.messages.addAll(dao.data);
                activity.messageAdapter.notifyDataSetChanged();
                activity.listView.stopLoadMore();
                activity.loadingMore = false;
            } else {
                // This branch is reached when neither refreshing nor appending applies. Only an
                // empty page acts here: it shows a toast, stops the load-more indicator and turns
                // paging off, and it leaves loadingMore unchanged.
                if (dao.data.size() <= 0) {
                    Toast.makeText(activity.getApplicationContext(), "无更多内容", Toast.LENGTH_LONG).show();
                    activity.listView.stopLoadMore();
                    activity.listView.setPullLoadEnable(false);
                }
            }
        } else {
            ToastUtils.showToast(activity, dao.message);
        }
    }
}
