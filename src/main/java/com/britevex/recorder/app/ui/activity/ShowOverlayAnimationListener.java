package com.britevex.recorder.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;

public final class ShowOverlayAnimationListener implements Animation.AnimationListener {

    ShowOverlayAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    /**
     * Both views become VISIBLE as the animation starts, so the show animation is seen.
     * HideOverlayAnimationListener reverses this at the end.
     */
    public void onAnimationStart(Animation animation) {
        activity._$_findCachedViewById(com.britevex.recorder.app.ViewIds.newRecordLayout).setVisibility(View.VISIBLE);
        activity._$_findCachedViewById(com.britevex.recorder.app.ViewIds.dimmedView).setVisibility(View.VISIBLE);
    }

}
