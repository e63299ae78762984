/*
 * A two-argument function object used by SyncRecordsAction. It passes a record and its sync state
 * to the adapter of the activity held by that action. invoke casts its untyped arguments to Record
 * and SyncState.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class RecordStateUpdater extends Lambda implements Function2 {

    final SyncRecordsAction syncAction;

    RecordStateUpdater(SyncRecordsAction syncAction) {
        super(2);
        this.syncAction = syncAction;
    }

    @Override public final Object invoke(Object record, Object state) {
        updateRecordState((Record) record, (SyncState) state);
        return Unit.INSTANCE;
    }
    public final void updateRecordState(Record record, SyncState state) {
        syncAction.activity.getAdapter().setRecordingState(record, state);
    }
}
