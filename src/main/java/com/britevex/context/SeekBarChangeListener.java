package com.britevex.context;

import a.e.b.j;

import android.widget.SeekBar;

/**
 * Forwards progress and the fromUser flag to callback; touch start and stop events are ignored.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final a.e.a.c callback;

    SeekBarChangeListener(a.e.a.c callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        j.b(seekBar, "seekBar");
        // Also called for changes made in code, with fromUser false, so check the flag to tell
        // them apart.
        this.callback.a(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        j.b(seekBar, "seekBar");
    }
}
