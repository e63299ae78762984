/*
 * Background job behind uploadRecord. It posts SYNCING, then builds metadata that names the Drive
 * file after the local file, with the audio/wav type. While the client is connected, it creates
 * the file in the Recorder folder from contents filled by writeContents and waits for the result.
 * On success it posts SYNCED to the main thread.
 */
package com.britevex.recorder.app.service2;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.britevex.context.ThreadKt;
import com.britevex.recorder.app.model.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class UploadTask extends Lambda implements Function0 {
    final DriveStorage storage;
    final Function2 callback;
    final Record record;

    UploadTask(DriveStorage storage, Function2 callback, Record record) {
        super(0);
        this.storage = storage;
        this.callback = callback;
        this.record = record;
    }

    @Override
    public final Object invoke() {
        this.uploadFile();
        return Unit.INSTANCE;
    }

    public final void uploadFile() {
        // SYNCING is reported before the connection check. When the client is disconnected, or the
        // file is not created, SYNCED is never reported.
        ThreadKt.runOnMainThread(new MarkSyncingTask(this));
        MetadataChangeSet changeSet = (new MetadataChangeSet.Builder())
                .setTitle(record.getFile().getName())
                .setMimeType("audio/wav")
                .build();
        // writeContents and createFile both block on await, which is why this runs on a background
        // thread.
        if (storage.getClient().isConnected()) {
            // The contents are fully written before createFile is called, and the folder is
            // resolved here on first use from the id saved in DriveSettings.
            DriveFolder.DriveFileResult result = DriveStorage.getFolderOf(storage).createFile(storage.getClient(), changeSet, DriveStorage.writeContentsOf(storage, this.record.getFile()))
                    .await();
            if (result.getStatus().isSuccess()) {
                ThreadKt.runOnMainThread(new MarkSyncedTask(this));
            }
        }

    }

}
