/*
 * Reports SYNCING for the upload task's record through its callback; UploadTask posts it to the
 * main thread before the upload starts.
 */
package com.britevex.recorder.app.service2;

import com.britevex.recorder.app.model.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MarkSyncingTask extends Lambda implements Function0 {
    final UploadTask task;

    MarkSyncingTask(UploadTask uploadTask) {
        super(0);
        this.task = uploadTask;
    }

    @Override
    public final Object invoke() {
        markSyncing();
        return Unit.INSTANCE;
    }

    public final void markSyncing() {
        task.callback.invoke(task.record, SyncState.SYNCING);
    }

}
