/*
 * Opens MessageActivity from the fragment's activity when clicked; it changes neither the message
 * icon nor any read state itself.
 */
package com.rentano.mskl.fragment;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.MessageActivity;

class MessageClickListener implements View.OnClickListener{

    final HomeFragment owner;

    MessageClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(owner.activity, MessageActivity.class);
        owner.activity.startActivity(intent);
    }
}
