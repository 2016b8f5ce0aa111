/*
 * Shrinks the activity's current-letter view to nothing by animating both scale axes to zero over
 * 450 ms, then clears the animating flag.
 */
package com.rentano.mskl.activity;

import com.nineoldandroids.view.ViewPropertyAnimator;

class SearchNameHideAnimationRunnable implements Runnable {

    final SearchNameActivity activity;

    SearchNameHideAnimationRunnable(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPropertyAnimator.animate(activity.currentWord).scaleX(0f)
                .setDuration(450)
                .start();
        ViewPropertyAnimator.animate(activity.currentWord).scaleY(0f)
                .setDuration(450)
                .start();
        // The flag is cleared as soon as the animations are started, not when they finish.
        activity.animating = false;
    }
}
