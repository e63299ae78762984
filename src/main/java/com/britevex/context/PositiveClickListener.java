/*
 * Adapts a one-argument function into a positive-button click listener; the function gets the
 * clicked dialog, and the which index is ignored.
 */
package com.britevex.context;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function1;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final Function1 callback;

    PositiveClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.invoke(dialog);
    }
}
