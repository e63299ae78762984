/*
 * Forwards seek bar progress changes to a two-argument function, passing the new progress value
 * and whether the user caused the change.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;

import android.widget.SeekBar;
import kotlin.jvm.functions.Function2;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Function2 callback;

    SeekBarChangeListener(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        this.callback.invoke(progress, fromUser);
    }

    /**
     * Touch start and stop are ignored; only progress changes reach the callback.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
    }
}
