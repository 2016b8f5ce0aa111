/*
 * Parses the JSON reply of a push-message delete request into ResultDao. On success it toasts a
 * confirmation, removes the captured position from the adapter's list and refreshes the list.
 * Otherwise it toasts the message the server returned.
 */
package com.rentano.mskl.adapter;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.PushMessageDeleter;
import com.rentano.mskl.util.ToastUtils;

class DeleteResultHandler implements PushMessageDeleter.ResultListener {
    final MessageListAdapter adapter;
    final int position;

    DeleteResultHandler(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(String result) {
        Gson gson = new Gson();
        ResultDao resultDao = gson.fromJson(result, ResultDao.class);
        if (resultDao.success) {
            ToastUtils.showToast(adapter.context, "删除成功");
            // The position is the one captured when the row was bound, not looked up again when
            // the reply arrives.
            adapter.messages.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(adapter.context, resultDao.message);
        }
    }
}
