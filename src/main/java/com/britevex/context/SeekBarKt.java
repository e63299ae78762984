package com.britevex.context;

import a.e.b.j;
import a.n;

import android.widget.SeekBar;

public final class SeekBarKt {
    /**
     * Replaces any listener already set on the SeekBar. Only progress changes reach callback, with
     * the value and whether the user caused it.
     */
    public static final void onSeekBarChanged(SeekBar receiver, a.e.a.c<? super Integer, ? super Boolean, n> callback) {
        j.b(receiver, "$receiver");
        j.b(callback, "callback");
        receiver.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) (new SeekBarChangeListener(callback)));
    }
}
