package com.britevex.context;

import android.content.DialogInterface;

/**
 * Forwards only the dialog to callback; the index of the clicked button is dropped.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    final a.e.a.b_2 callback;

    NegativeClickListener(a.e.a.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.a(dialog);
    }
}
