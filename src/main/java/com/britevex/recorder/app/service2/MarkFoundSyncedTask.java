/*
 * Runs on the main thread for one record found on Drive, and reports it as SYNCED through the
 * parent sync task's status setter.
 */
package com.britevex.recorder.app.service2;

import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MarkFoundSyncedTask extends Lambda<Object> implements Function0<Object> {
    final Record record;
    final DriveSyncTask parent;

    MarkFoundSyncedTask(Record record, DriveSyncTask task) {
        super(0);
        this.record = record;
        this.parent = task;
    }

    @Override
    public Object invoke() {
        markSynced();
        return Unit.INSTANCE;
    }

    public final void markSynced() {
        // Uses the parent's setter, so found and uploaded records report to the same receiver.
        parent.statusSetter.invoke(record, SyncState.SYNCED);
    }

}
