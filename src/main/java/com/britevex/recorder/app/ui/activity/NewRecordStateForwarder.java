/*
 * Two-argument callback given to DriveStorage.uploadRecord for a newly added record. For each call
 * it requires a non-null record and state, then sets that record's sync state in the adapter of
 * the activity held by the parent NewRecordAction.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Upload callback for the record added by NewRecordAction; forwards each state to the adapter
 * through the parent's activity.
 */
final class NewRecordStateForwarder extends Lambda<Unit> implements Function2<Record, SyncState, Unit> {
    NewRecordStateForwarder(NewRecordAction parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Record record, SyncState state) {
        onStateChanged(record, state);
        return Unit.INSTANCE;
    }

    public final void onStateChanged(Record record, SyncState syncState) {
        // A null record or state throws before the adapter is touched.
        Intrinsics.checkParameterIsNotNull(record, "record");
        Intrinsics.checkParameterIsNotNull(syncState, "state");
        parent.activity.getAdapter().setRecordingState(record, syncState);
    }

    /**
     * Used only to reach parent.activity; the parent's file field is not read here.
     */
    final NewRecordAction parent;
}
