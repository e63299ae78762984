/*
 * A zero-argument function object that dismisses the dialog held by a PlaybackCompletionListener.
 * That listener hands it to ThreadKt.runDelayed, so the dismissal runs after a short pause instead
 * of right away.
 */
package com.britevex.recorder.app.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function0 {

    final PlaybackCompletionListener completionListener;

    DismissDialogAction(PlaybackCompletionListener completionListener) {
        super(0);
        this.completionListener = completionListener;
    }

    @Override public final Object invoke() {
        completionListener.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
