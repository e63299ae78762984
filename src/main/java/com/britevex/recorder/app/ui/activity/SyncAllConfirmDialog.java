package com.britevex.recorder.app.ui.activity;

import com.britevex.context.DialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills in the sync-all confirmation dialog: Yes starts the sync, No does nothing further.
 */
final class SyncAllConfirmDialog extends Lambda<Unit> implements Function1<DialogBuilder, Unit> {
    SyncAllConfirmDialog(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(DialogBuilder builder) {
        setUpButtons(builder);
        return Unit.INSTANCE;
    }

    public final void setUpButtons(DialogBuilder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        // SyncAllConfirm keeps this object as its parent to reach the activity later.
        builder.positiveButton("Yes", new SyncAllConfirm(this));
        // mask 2 leaves the click handler at its default
        DialogBuilder.negativeButton(builder, "No", null, 2, null);
    }

    final MainActivity activity;
}
