/*
 * Reacts to the record list for MainActivity. A clicked record plays in a modal dialog driven by
 * one MediaPlayer and one Handler. PlayerProgressUpdater, PlayerStopClickListener,
 * PlaybackCompletionListener and PlayerSeekAction share these objects. The updater keeps
 * re-posting itself on the handler until the stop button or the completion listener removes it.
 * Selection counts drive the toolbar action mode, and the empty state toggles the empty view.
 */
package com.britevex.recorder.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.View;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDButton;
import com.britevex.context.SeekBarKt;
import com.britevex.context.ToastKt;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.ui.adapter.RecordActionListener;

import java.io.IOException;

public final class MainUiListener implements RecordActionListener {

    final MainActivity activity;

    MainUiListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onRecordClicked(Record item) {
        // The player is created before the try block, so the catch block can release it if loading
        // fails.
        MediaPlayer player = new MediaPlayer();
        try {
            View content = activity.getLayoutInflater().inflate(R.layout.layout_player_dialog, null);

            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .theme(Theme.LIGHT)
                    .title(item.getFile().getName())
                    .positiveText("Stop")
                    .customView(content, true)
                    .cancelable(false)
                    .build();

            // The positive button is looked up so that its click can stop playback and the handler
            // as well as dismiss the dialog.
            MDButton stopButton = dialog.getActionButton(DialogAction.POSITIVE);

            player.setDataSource(item.getFile().getPath());
            // prepare is synchronous and has to finish before getDuration gives a usable value for
            // the seek bar below.
            player.prepare();

            // The Handler is shared by the progress updater, the stop listener and the completion
            // listener, so each of them can cancel the same pending callbacks.
            final Handler handler = new Handler();
            PlayerProgressUpdater progressUpdater = new PlayerProgressUpdater(this, content, player, handler);

            stopButton.setOnClickListener(new PlayerStopClickListener(player, handler, progressUpdater, dialog));

            player.setOnCompletionListener(new PlaybackCompletionListener(handler, progressUpdater, content, player, dialog));

            SeekBar seekBar = (SeekBar) content.findViewById(ViewIds.playerSeekBar);
            // The seek bar runs in milliseconds. A 90-second record gives a maximum of 90000, and
            // PlayerSeekAction passes progress straight to seekTo.
            seekBar.setMax(player.getDuration());
            SeekBarKt.onSeekBarChanged(seekBar, new PlayerSeekAction(player));

            // The first progress update is posted before the dialog shows. It runs later on the
            // handler's thread and then schedules itself again.
            handler.post(progressUpdater);

            dialog.show();
            // Because the dialog is not cancelable, the Stop button or playback completion are the
            // only ways it closes.
            player.start();
        } catch (IOException e) {
            // setDataSource or prepare failed (the file is missing or unreadable): the player is
            // released, and no dialog shows.
            player.release();
            ToastKt.showToast(activity, "Record " + item.getFile().getName() + " can't be played.");
        }
    }

    @Override public void onSelectionCountChanged(int count) {
        // When the count drops to 0, any current action mode is finished. When no action mode
        // exists, nothing happens.
        if (count == 0) {
            ActionMode actionMode = activity.getActionMode();
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (activity.getActionMode() == null) {
                Toolbar toolbar = (Toolbar) activity._$_findCachedViewById(ViewIds.toolbar);
                // An action mode is started only if none exists, so repeated count changes reuse
                // the same mode.
                activity.setActionMode(toolbar.startActionMode(activity.getActionModeCallback()));
            }
            ActionMode actionMode = activity.getActionMode();
            if (actionMode != null) {
                // The title is the count as text. A count of 3 shows "3".
                actionMode.setTitle(Integer.toString(count));
            }
        }
    }

    @Override public void onEmptyStateChanged(boolean empty) {
        View emptyView = (View) activity._$_findCachedViewById(ViewIds.emptyView);
        // GONE rather than INVISIBLE, so the empty view takes no layout space while records exist.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
