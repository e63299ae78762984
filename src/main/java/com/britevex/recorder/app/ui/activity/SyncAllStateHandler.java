package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives each record's state during the sync-all upload and passes it to the adapter, reaching the
 * activity through SyncAllConfirm and its dialog.
 */
final class SyncAllStateHandler extends Lambda<Unit> implements Function2<Record, SyncState, Unit> {
    SyncAllStateHandler(SyncAllConfirm parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Record record, SyncState state) {
        onStateChanged(record, state);
        return Unit.INSTANCE;
    }

    public final void onStateChanged(Record item, SyncState syncState) {
        Intrinsics.checkParameterIsNotNull(item, "record");
        Intrinsics.checkParameterIsNotNull(syncState, "state");
        parent.parent.activity.getAdapter().setRecordingState(item, syncState);
    }

    final SyncAllConfirm parent;
}
