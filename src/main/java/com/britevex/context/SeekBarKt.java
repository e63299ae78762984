/*
 * Installs a listener on a seek bar that reports each progress change and its user flag to a
 * callback, replacing any listener set before.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.widget.SeekBar;
import kotlin.jvm.functions.Function2;

public final class SeekBarKt {
    public static final void onSeekBarChanged(SeekBar receiver, Function2<? super Integer, ? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        receiver.setOnSeekBarChangeListener(new SeekBarChangeListener(callback));
    }
}
