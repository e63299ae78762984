/*
 * Receives the children query built by DriveStorage.renameFile and applies the title change set it
 * was constructed with to the matching file.
 */
package com.britevex.recorder.app.service2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;

import kotlin.collections.CollectionsKt;

/**
 * Applies a title change to the first file found by renameFile's query; when it finds none, or the
 * query fails, nothing is renamed on Drive. The update is sent without waiting for its result.
 */
final class RenameCallback implements ResultCallback {
    final DriveStorage storage;
    final MetadataChangeSet metadataChange;

    RenameCallback(DriveStorage storage, MetadataChangeSet metadataChangeSet) {
        this.storage = storage;
        this.metadataChange = metadataChangeSet;
    }

    @Override
    public void onResult(Result result) {
        this.handleRenameResult((DriveApi.MetadataBufferResult) result);
    }

    public final void handleRenameResult(DriveApi.MetadataBufferResult result) {
        String encodedId;
        DriveFile driveFile;
        MetadataBuffer buffer = result.getMetadataBuffer();
        // With no buffer there is nothing to release, so the method returns without renaming.
        if (buffer == null) {
            return;
        }
        // Drive titles need not be unique, so when several files share the title, only the first
        // one returned is renamed.
        Metadata metadata = (Metadata) CollectionsKt.firstOrNull((Iterable) buffer);
        if (metadata != null) {
            DriveId driveId = metadata.getDriveId();
            if (driveId != null) {
                // The id is encoded before the buffer is released, because metadata from the
                // buffer can't be read after release; the file is then reached through the decoded
                // id.
                encodedId = driveId.encodeToString();
                buffer.release();
                driveFile = DriveId.decodeFromString(encodedId).asDriveFile();
                driveFile.updateMetadata(storage.getClient(), metadataChange);
                return;
            }
        }

        // Reached when there is no first entry or it has no id; the buffer is still released.
        buffer.release();
    }


}
