/*
 * Runs the sync-all action when Yes is clicked. It logs one event through the activity's analytics
 * tracker and one through its Firebase analytics, then syncs the adapter's records through
 * DriveStorage. The activity is reached via the parent dialog, and SyncAllStateHandler reaches it
 * again through this object.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;

import com.britevex.recorder.app.service2.AnalyticsEvents;
import com.britevex.recorder.app.service2.DriveStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Yes handler of the sync-all dialog.
 */
final class SyncAllConfirm extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    SyncAllConfirm(SyncAllConfirmDialog parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        onClick(dialog);
        return Unit.INSTANCE;
    }

    public final void onClick(DialogInterface dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        // Both events are logged before the null check below, so they are recorded even when no
        // sync starts.
        AnalyticsEvents.logSyncRecords(parent.activity.getAnalyticsTracker());
        AnalyticsEvents.logSyncWithDrive(parent.activity.getFirebaseAnalytics());
        DriveStorage driveStorage = parent.activity.getRecordSyncer();
        // Without a DriveStorage the click only logs analytics.
        if (driveStorage != null) {
            // Every record currently in the adapter is sent; per-record states come back through
            // SyncAllStateHandler.
            driveStorage.syncMissingFiles(parent.activity.getAdapter().getRecords(), true, new SyncAllStateHandler(this));
        }
    }

    /**
     * Kept so that SyncAllStateHandler can follow parent.parent.activity.
     */
    final SyncAllConfirmDialog parent;
}
