/*
 * Runs with a MainActivity and a new file. The Record returned by the adapter, not the file, is
 * what the rename dialog or the upload then receives. Upload states come back through
 * NewRecordStateForwarder, which reads the activity from this object.
 */
package com.britevex.recorder.app.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.service2.DriveStorage;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once a record file is ready: adds its record, scrolls the list to the top, then either
 * renames or uploads it.
 */
final class NewRecordAction extends Lambda<Unit> implements Function0<Unit> {
    NewRecordAction(MainActivity activity, File file) {
        super(0);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public Unit invoke() {
        addNewRecord();
        return Unit.INSTANCE;
    }

    public final void addNewRecord() {
        // The adapter turns the file into a Record; the steps below act on that record.
        Record record = activity.getAdapter().addRecording(file);
        ((RecyclerView) activity._$_findCachedViewById(ViewIds.recyclerView)).smoothScrollToPosition(0);
        // Rename takes precedence, so when it is enabled no upload starts here even if auto-sync
        // is on.
        if (MainActivity.access$isRenameEnabled(activity)) {
            MainActivity.access$showRenameRecordDialog(activity, record, true);
        } else if (DriveSettings.instance.isAutoSync(activity)) {
            DriveStorage driveStorage = activity.getRecordSyncer();
            // With no DriveStorage the record stays in the list and is not uploaded.
            if (driveStorage != null) {
                driveStorage.uploadRecord(record, new NewRecordStateForwarder(this));
            }
        }
    }

    /**
     * Read by NewRecordStateForwarder through its parent reference.
     */
    final MainActivity activity;
    final File file;
}
