/*
 * Ends the player dialog when a record finishes playing. It stops the periodic progress updates,
 * fills the seek bar to the full duration and schedules the dialog to be dismissed 100 ms later.
 */
package com.britevex.recorder.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.britevex.context.ThreadKt;
import com.britevex.recorder.app.ViewIds;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final Handler handler;
    final PlayerProgressUpdater progressUpdater;
    final View view;
    final MediaPlayer player;
    final MaterialDialog dialog;

    PlaybackCompletionListener(Handler handler, PlayerProgressUpdater progressUpdater, View view, MediaPlayer player, MaterialDialog dialog) {
        this.handler = handler;
        this.progressUpdater = progressUpdater;
        this.view = view;
        this.player = player;
        this.dialog = dialog;
    }

    @Override public final void onCompletion(MediaPlayer mediaPlayer) {
        // The updater is removed first so that it cannot post again and overwrite the final
        // progress.
        handler.removeCallbacks(progressUpdater);

        SeekBar seekBar = (SeekBar) view.findViewById(ViewIds.playerSeekBar);
        // Setting progress to the duration shows the bar as complete, even if the last update
        // landed short of the end.
        seekBar.setProgress(player.getDuration());

        // The 100 ms delay leaves the full bar visible briefly before the dialog closes.
        ThreadKt.runDelayed(100L, new DismissDialogAction(this));
    }
}
