/*
 * Rewinds a media player to position zero each time playback completes, so the next start plays
 * from the beginning.
 */
package com.rentano.mskl.activity;

import android.media.MediaPlayer;

class AddPlanCompletionListener implements MediaPlayer.OnCompletionListener {

    final AddPlanActivity activity;

    AddPlanCompletionListener(AddPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完毕监听事件
        mp.seekTo(0);
    }
}
