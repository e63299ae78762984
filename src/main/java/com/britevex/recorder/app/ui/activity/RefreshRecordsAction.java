/*
 * Starts a sync of missing files for MainActivity's current adapter records. Each record's state
 * change reports back through a RefreshRecordStateUpdater. When the activity has no record syncer,
 * nothing happens.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.service2.DriveStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RefreshRecordsAction extends Lambda implements Function0 {

    final MainActivity activity;

    RefreshRecordsAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override public final Object invoke() {
        refreshRecords();
        return Unit.INSTANCE;
    }
    public final void refreshRecords() {
        DriveStorage driveStorage = activity.getRecordSyncer();

        if (driveStorage != null) {
            // The records are read from the adapter at call time, and the updater refers back to
            // this action to reach the activity's adapter.
            DriveStorage.syncMissingFiles$default(driveStorage, activity.getAdapter().getRecords(), false, new RefreshRecordStateUpdater(this), 2, null);
        }
    }
}
