/*
 * Lists the children of the session's Drive folder and matches local records to Drive files by
 * file name. Matched records get a SYNCED status posted to the main thread. When a sync is forced
 * or auto sync is on, unmatched records are uploaded one by one on the calling thread. The status
 * setter is shared with MarkFoundSyncedTask and with the uploads.
 */
package com.britevex.recorder.app.service2;

import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.britevex.context.ThreadKt;
import com.britevex.recorder.app.model.Record;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DriveSyncTask extends Lambda<Object> implements Function0<Object> {

    final DriveStorage session;
    /**
     * Holds Record objects; each item is cast to Record when matched.
     */
    final List records;
    final Function2 statusSetter;
    final boolean forceSync;

    DriveSyncTask(DriveStorage session, List records, Function2 statusSetter, boolean forceSync) {
        super(0);
        this.session = session;
        this.records = records;
        this.statusSetter = statusSetter;
        this.forceSync = forceSync;
    }

    @Override
    public Object invoke() {
        syncWithDrive();
        return Unit.INSTANCE;
    }

    public final void syncWithDrive() {
        // await() blocks this thread until the folder listing finishes.
        final DriveApi.MetadataBufferResult result = DriveStorage.getFolderOf(session).listChildren(session.getClient()).await();
        final MetadataBuffer buffer = result.getMetadataBuffer();
        // A failed listing (offline, or the folder gone) has no buffer: nothing is marked or
        // uploaded.
        if (buffer == null) {
            return;
        }

        // The buffer is not a Collection, so this sizes the list at 10; it is only an initial
        // capacity.
        final List<String> driveFilenames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buffer, 10));
        for (Metadata metadata : buffer) {
            driveFilenames.add(metadata.getTitle());
        }
        // Titles are copied out first, because the metadata must not be read after release.
        buffer.release();

        // Records whose file already exists on Drive are only marked as synced
        final List<Record> syncedRecords = new ArrayList<>();
        for (Object item : records) {
            // Matching is by name alone: a local "a.m4a" counts as synced if any Drive file is
            // titled "a.m4a".
            if (driveFilenames.contains(((Record) item).getFile().getName())) {
                syncedRecords.add((Record) item);
            }
        }
        for (Record record : syncedRecords) {
            // Posted without waiting, so uploads below may start before these marks run.
            ThreadKt.runOnMainThread((Function0) new MarkFoundSyncedTask(record, this));
        }

        // A forced sync uploads even when the auto-sync preference is off.
        if (forceSync || DriveSettings.instance.isAutoSync(session.getContext())) {
            final List<Record> unsyncedRecords = new ArrayList<>();
            for (Object item : records) {
                if (!driveFilenames.contains(((Record) item).getFile().getName())) {
                    unsyncedRecords.add((Record) item);
                }
            }
            for (Record unsycned : unsyncedRecords)
                session.uploadRecord(unsycned, statusSetter);
        }
    }
}
