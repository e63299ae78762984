/*
 * Receives a record and a sync state and writes that state into MainActivity's adapter through
 * setRecordingState. Its steps and checks are the same as RecordStateForwarder's.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RecordStateHandler extends Lambda<Unit> implements Function2<Record, SyncState, Unit> {
    /**
     * Keeps the activity itself, so only the activity is needed to create one.
     */
    RecordStateHandler(MainActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Record record, SyncState state) {
        onStateChanged(record, state);
        return Unit.INSTANCE;
    }

    public final void onStateChanged(Record record, SyncState state) {
        // Throws on a null record or state before the adapter is reached.
        Intrinsics.checkParameterIsNotNull(record, "record");
        Intrinsics.checkParameterIsNotNull(state, "state");
        activity.getAdapter().setRecordingState(record, state);
    }

    final MainActivity activity;
}
