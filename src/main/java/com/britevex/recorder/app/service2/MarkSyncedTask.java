/*
 * Reports SYNCED for the upload task's record through its callback; UploadTask posts it to the
 * main thread only after the Drive file was created successfully.
 */
package com.britevex.recorder.app.service2;

import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MarkSyncedTask extends Lambda implements Function0 {
    final UploadTask task;

    MarkSyncedTask(UploadTask uploadTask) {
        super(0);
        this.task = uploadTask;
    }

    @Override
    public final Object invoke() {
        markSynced();
        return Unit.INSTANCE;
    }

    public final void markSynced() {
        task.callback.invoke(task.record, SyncState.SYNCED);
    }

}
