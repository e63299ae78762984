/*
 * A seek bar change callback for the player dialog. It seeks the MediaPlayer only when fromUser is
 * true, so a change with fromUser false, such as setting the progress in code, leaves playback
 * where it is.
 */
package com.britevex.recorder.app.ui.activity;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PlayerSeekAction extends Lambda implements Function2 {

    final MediaPlayer player;

    PlayerSeekAction(MediaPlayer player) {
        super(2);
        this.player = player;
    }

    @Override public final Object invoke(Object progress, Object fromUser) {
        onSeekBarChanged(((Number) progress).intValue(), ((Boolean) fromUser).booleanValue());
        return Unit.INSTANCE;
    }
    public final void onSeekBarChanged(int progress, boolean fromUser) {
        if (fromUser) {
            // progress is in milliseconds, matching the seek bar's maximum, which is set from
            // getDuration.
            player.seekTo(progress);
        }
    }
}
