/*
 * Handles the server's reply to deleting one mood entry. The JSON is parsed into a ResultDao; on
 * success the row at the captured position is removed from the adapter's list and the list
 * redrawn, otherwise the server's message is toasted.
 */
package com.rentano.mskl.adapter;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.MoodDeleteRequest.MoodDeleteCallback;
import com.rentano.mskl.util.ToastUtils;

class DeleteCallback implements MoodDeleteCallback {
    final MoodListAdapter adapter;
    final int position;

    DeleteCallback(MoodListAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;

    }

    @Override
    public void onResult(String result) {
        ResultDao resultDao = new Gson().fromJson(result, ResultDao.class);
        if (resultDao.success) {
            ToastUtils.showToast(adapter.context, "删除成功");
            // position was fixed when the callback was built, so it must still index the same row
            // when the reply arrives.
            adapter.moods.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(adapter.context, resultDao.message);
        }
    }
}
