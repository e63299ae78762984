/*
 * A two-argument function object that forwards a record and its sync state to MainActivity's
 * adapter. invoke casts its untyped arguments, so anything other than a Record and a SyncState
 * throws ClassCastException.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MainRecordStateUpdater extends Lambda implements Function2 {

    final MainActivity activity;

    MainRecordStateUpdater(MainActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override public final Object invoke(Object record, Object state) {
        updateRecordState((Record) record, (SyncState) state);
        return Unit.INSTANCE;
    }
    public final void updateRecordState(Record record, SyncState state) {
        activity.getAdapter().setRecordingState(record, state);
    }
}
