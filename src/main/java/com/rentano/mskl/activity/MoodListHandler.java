/*
 * Applies a page of mood records to MoodRecordActivity, using its refreshing and loadingMore flags
 * the same way the message list does. There is one difference. Load more rebuilds the adapter with
 * the grown list, and then scrolls using the position captured when this handler was created. A
 * failed reply only shows the server message, and an empty page while not refreshing turns paging
 * off.
 */
package com.rentano.mskl.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rentano.mskl.adapter.MoodListAdapter;
import com.rentano.mskl.api.MoodListRequest;
import com.rentano.mskl.domain.MoodDao;
import com.rentano.mskl.util.ToastUtils;

class MoodListHandler implements MoodListRequest.MoodListCallback {

    final MoodRecordActivity activity;
    /**
     * The caller captures this scroll anchor when it makes the request. Only the load-more branch
     * uses it.
     */
    final int position;

    MoodListHandler(MoodRecordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        MoodDao dao = gson.fromJson(response, MoodDao.class);
        if (dao.success) {
            // A refresh replaces all moods. With zero rows it hides the list and shows the empty
            // image, and it re-enables load more in both cases.
            if (activity.refreshing) {
                activity.moods.clear();
                activity.moods.addAll(dao.data);
                if (activity.moods.size() > 0) {
                    activity.moodAdapter = new MoodListAdapter(activity, activity.moods);
                    activity.listView.setAdapter(activity.moodAdapter);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noMoodImage.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.noMoodImage.setVisibility(View.VISIBLE);
                }
                activity.listView.stopRefresh();
                activity.refreshing = false;
                activity.listView.setPullLoadEnable(true);
            } else if (activity.loadingMore && dao.data.size() > 0) {
                activity.moods.addAll(dao.data);
                // The append installs a new adapter, which resets the list's scroll, so
                // setSelection moves the view afterward.
                activity.moodAdapter = new MoodListAdapter(activity, activity.moods);
                activity.listView.setAdapter(activity.moodAdapter);
                // For example, a position of 9 with 10 new rows selects row 19.
                activity.listView.setSelection(position + dao.data.size());
                activity.moodAdapter.notifyDataSetChanged();
                activity.listView.stopLoadMore();
                activity.loadingMore = false;
            } else {
                // An empty page shows a toast, stops the load-more indicator and disables further
                // paging, and it leaves loadingMore set.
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
