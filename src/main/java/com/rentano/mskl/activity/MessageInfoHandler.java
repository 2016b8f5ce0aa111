/*
 * Handles the message content reply for MessageInfoActivity. On success it shows the title already
 * stored on the activity and writes every content paragraph into the content view. On failure it
 * shows the server's message as a toast.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.api.PushMsgContentRequester;
import com.rentano.mskl.domain.MessageInfoDao;
import com.rentano.mskl.util.ToastUtils;

class MessageInfoHandler implements PushMsgContentRequester.PushMsgContentListener {

    final MessageInfoActivity activity;
    /**
     * The caller supplies this buffer. It is only appended to here, never cleared, and its whole
     * contents are what the view shows.
     */
    final StringBuffer buffer;

    MessageInfoHandler(MessageInfoActivity activity, StringBuffer buffer) {
        this.activity = activity;
        this.buffer = buffer;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        MessageInfoDao dao = gson.fromJson(response, MessageInfoDao.class);
        if (dao.success) {
            activity.titleView.setText(activity.messageTitle);
            for (int i = 0; i < dao.data.msgContent.size(); i++) {
                // Each paragraph starts with two ideographic spaces (U+3000) as an indent and ends
                // with a newline.
                buffer.append("\u3000\u3000" + dao.data.msgContent.get(i) + "\n");
            }
            activity.contentView.setText(buffer.toString());
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), dao.message);
        }
    }
}
