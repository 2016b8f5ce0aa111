/*
 * Parses the unread-push response and switches the fragment's right-hand icon between the
 * new-message drawable and the plain message drawable.
 */
package com.rentano.mskl.fragment;

import com.google.gson.Gson;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.MessageDao;
import com.rentano.mskl.api.UnreadPushLoader;

/**
 * 消息回调
 */
class MessageCallback implements UnreadPushLoader.UnreadPushListener{
    final HomeFragment owner;

    MessageCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String takeResult) {
        MessageDao messageDao =new Gson().fromJson(takeResult, MessageDao.class);
        if(messageDao.success){
            // Any non-empty data list counts as new messages; a failed reply leaves the icon as it
            // was.
            if(messageDao.data.size()>0){
                owner.rightIcon.setImageResource(R.drawable.home_message_new);
            }else{
                owner.rightIcon.setImageResource(R.drawable.home_message);
            }
        }
    }
}
