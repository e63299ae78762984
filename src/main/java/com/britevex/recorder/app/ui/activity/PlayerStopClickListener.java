/*
 * Handles the Stop button of the player dialog. It stops the shared player, cancels the pending
 * progress updates on the shared handler and dismisses the dialog.
 */
package com.britevex.recorder.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class PlayerStopClickListener implements View.OnClickListener {

    final MediaPlayer player;
    final Handler handler;
    final PlayerProgressUpdater progressUpdater;
    final MaterialDialog dialog;

    PlayerStopClickListener(MediaPlayer player, Handler handler, PlayerProgressUpdater progressUpdater, MaterialDialog dialog) {
        this.player = player;
        this.handler = handler;
        this.progressUpdater = progressUpdater;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        player.stop();
        // Without this removal the updater would keep re-posting itself and polling a stopped
        // player after the dialog is gone.
        handler.removeCallbacks(progressUpdater);
        dialog.dismiss();
    }
}
