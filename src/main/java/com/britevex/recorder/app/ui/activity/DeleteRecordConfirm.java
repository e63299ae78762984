/*
 * Handles a click on the delete dialog's Yes button by asking MainActivity to remove the record
 * captured by its parent DeleteRecordDialog.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteRecordConfirm extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    DeleteRecordConfirm(DeleteRecordDialog parent) {
        // The 1 passed to super is the arity of this one-argument function.
        super(1);
        this.parent = parent;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        onClick(dialog);
        return Unit.INSTANCE;
    }

    public final void onClick(DialogInterface dialog) {
        // A null dialog throws here, before any record is removed.
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        MainActivity.access$removeRecord(parent.activity, parent.record);
    }

    final DeleteRecordDialog parent;
}
