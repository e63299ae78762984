/*
 * A two-argument function object used by RefreshRecordsAction. It passes each record and its sync
 * state to the adapter of the activity held by that action. invoke casts its untyped arguments to
 * Record and SyncState.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class RefreshRecordStateUpdater extends Lambda implements Function2 {

    final RefreshRecordsAction refreshAction;

    RefreshRecordStateUpdater(RefreshRecordsAction refreshAction) {
        super(2);
        this.refreshAction = refreshAction;
    }

    @Override public final Object invoke(Object r, Object s) {
        updateRecordState((Record) r, (SyncState) s);
        return Unit.INSTANCE;
    }
    public final void updateRecordState(Record record, SyncState state) {
        refreshAction.activity.getAdapter().setRecordingState(record, state);
    }
}
