package com.britevex.recorder.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;

public final class HideOverlayAnimationListener implements Animation.AnimationListener {

    HideOverlayAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * The views become GONE only after the animation ends, so they remain visible while
     * animating out.
     */
    public void onAnimationEnd(Animation animation) {
        activity._$_findCachedViewById(com.britevex.recorder.app.ViewIds.newRecordLayout).setVisibility(View.GONE);
        activity._$_findCachedViewById(com.britevex.recorder.app.ViewIds.dimmedView).setVisibility(View.GONE);
    }

}
