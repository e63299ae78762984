/*
 * Handles the result of findOrCreateFolder's title query. It takes the first match's encoded Drive
 * id and releases the result buffer. If there is a match, it saves the id in DriveSettings and
 * runs the callback. If there is none, it creates a Recorder folder in the Drive root and passes
 * the shared folderId reference to CreateFolderCallback, which finishes the job.
 */
package com.britevex.recorder.app.service2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

final class FindFolderCallback implements ResultCallback {
    final DriveStorage storage;
    final Function0 callback;

    FindFolderCallback(DriveStorage storage, Function0 callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        this.handleFolderQueryResult((DriveApi.MetadataBufferResult) result);
    }

    public final void handleFolderQueryResult(DriveApi.MetadataBufferResult result) {
        String encodedId;
        // A null buffer is handled like an empty result, which leads to creating the folder.
        MetadataBuffer buffer = result.getMetadataBuffer();
        Ref.ObjectRef<String> folderId = new Ref.ObjectRef<>();
        if (buffer != null) {
            Metadata metadata = (Metadata) CollectionsKt.firstOrNull((Iterable) buffer);
            if (metadata != null) {
                DriveId driveId = metadata.getDriveId();
                if (driveId != null) {
                    encodedId = driveId.encodeToString();
                } else {
                    encodedId = null;
                }
            } else {
                encodedId = null;
            }
        } else {
            encodedId = null;
        }

        // The id is copied into a string before release, because metadata taken from a buffer
        // can't be used after the buffer is released.
        folderId.element = encodedId;
        if (buffer != null) {
            buffer.release();
        }

        // When several items match, only the first one is kept.
        if (folderId.element != null) {
            DriveSettings.instance.setDriveId(storage.getContext(), folderId.element);
            callback.invoke();
        } else {
            MetadataChangeSet changeSet = (new MetadataChangeSet.Builder())
                    .setTitle("Recorder")
                    .build();
            // The new folder gets the same Recorder title, so a later findOrCreateFolder finds it
            // with the same query.
            Drive.DriveApi.getRootFolder(this.storage.getClient())
                    .createFolder(this.storage.getClient(), changeSet)
                    .setResultCallback((ResultCallback) (new CreateFolderCallback(this, folderId)));
        }

    }

}
