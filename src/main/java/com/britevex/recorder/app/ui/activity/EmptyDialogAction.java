/*
 * Dialog click handler whose only work is a null check of the dialog, so clicking it has no
 * further effect; OkDialog uses the shared INSTANCE.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyDialogAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    EmptyDialogAction() {
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        onClick(dialog);
        return Unit.INSTANCE;
    }

    public final void onClick(DialogInterface dialog) {
        // Throws if the dialog is null; otherwise nothing happens.
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
    }

    /**
     * The class holds no state, so one instance serves every caller.
     */
    public static final EmptyDialogAction INSTANCE = new EmptyDialogAction();
}
