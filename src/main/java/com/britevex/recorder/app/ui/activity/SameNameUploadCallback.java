/*
 * A two-argument function object used when the rename dialog kept the same name. It forwards each
 * record and its sync state to the adapter of the activity held by the RenameDialogCallback.
 * invoke casts its untyped arguments to Record and SyncState.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SameNameUploadCallback extends Lambda implements Function2 {

    final RenameDialogCallback dialogCallback;

    SameNameUploadCallback(RenameDialogCallback dialogCallback) {
        super(2);
        this.dialogCallback = dialogCallback;
    }

    @Override public final Object invoke(Object record, Object state) {
        updateRecordState((Record) record, (SyncState) state);
        return Unit.INSTANCE;
    }
    public final void updateRecordState(Record record, SyncState state) {
        dialogCallback.activity.getAdapter().setRecordingState(record, state);
    }
}
