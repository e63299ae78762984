/*
 * Refreshes the player dialog while a record plays. Each run sets the seek bar range and position
 * from the player, writes the elapsed and total time, and re-posts itself 250 ms later. It keeps
 * running until a caller removes it from the handler.
 */
package com.britevex.recorder.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britevex.recorder.app.ViewIds;

public final class PlayerProgressUpdater implements Runnable {

    final MainUiListener listener;
    final View view;
    final MediaPlayer player;
    final Handler handler;

    PlayerProgressUpdater(MainUiListener listener, View view, MediaPlayer player, Handler handler) {
        this.listener = listener;
        this.view = view;
        this.player = player;
        this.handler = handler;
    }

    @Override public void run() {
        SeekBar seekBar = (SeekBar) view.findViewById(ViewIds.playerSeekBar);
        // The maximum is set again on each run, so the range follows the player's current
        // duration.
        seekBar.setMax(player.getDuration());
        seekBar.setProgress(player.getCurrentPosition());

        TextView elapsedTimeView = (TextView) view.findViewById(ViewIds.playerElapsedTimeView);
        // Positions are whole seconds from integer division. At 65432 ms of 120000,
        // MainActivity.access$formatTime receives 65 and 120, joined by " / ".
        String elapsedTime
                = MainActivity.access$formatTime(listener.activity, player.getCurrentPosition() / 1000)
                + " / "
                + MainActivity.access$formatTime(listener.activity, player.getDuration() / 1000);
        elapsedTimeView.setText(elapsedTime);

        // The update reschedules itself here. Only handler.removeCallbacks in the stop or
        // completion listener ends the loop.
        handler.postDelayed(this, 250);
    }
}
