/*
 * After the server confirms a message was read, this tells MessageActivity's adapter to redraw. An
 * unsuccessful reply is ignored. The adapter must already exist from a refresh.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.api.PushMsgReadLoader;
import com.rentano.mskl.domain.ResultDao;

class MessageReadHandler implements PushMsgReadLoader.PushMsgReadListener {

    final MessageActivity activity;

    MessageReadHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        ResultDao dao = gson.fromJson(response, ResultDao.class);
        if (dao.success) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
