/*
 * Callback taking a record and its sync state. After requiring both to be non-null, it stores the
 * state on that record through MainActivity's adapter.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RecordStateForwarder extends Lambda<Unit> implements Function2<Record, SyncState, Unit> {
    /**
     * Holds the activity directly rather than through a parent object.
     */
    RecordStateForwarder(MainActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Record record, SyncState state) {
        onStateChanged(record, state);
        return Unit.INSTANCE;
    }

    public final void onStateChanged(Record record, SyncState state) {
        // A null record or state throws here, so setRecordingState never receives nulls.
        Intrinsics.checkParameterIsNotNull(record, "record");
        Intrinsics.checkParameterIsNotNull(state, "state");
        activity.getAdapter().setRecordingState(record, state);
    }

    final MainActivity activity;
}
