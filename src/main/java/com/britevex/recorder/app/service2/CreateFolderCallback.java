/*
 * Finishes the folder setup when FindFolderCallback had to create the folder. On success, it
 * stores the new folder's encoded id in the shared reference and in DriveSettings, then runs the
 * finder's callback.
 */
package com.britevex.recorder.app.service2;

import android.content.Context;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;

import kotlin.jvm.internal.Ref;

final class CreateFolderCallback implements ResultCallback {
    final FindFolderCallback finder;
    final Ref.ObjectRef<String> folderId;

    CreateFolderCallback(FindFolderCallback finder, Ref.ObjectRef<String> folderId) {
        this.finder = finder;
        this.folderId = folderId;
    }

    @Override
    public final void onResult(Result result) {
        this.handleCreateResult((DriveFolder.DriveFolderResult) result);
    }

    public final void handleCreateResult(DriveFolder.DriveFolderResult result) {

        // If creation fails, no id is saved and the finder's callback is never invoked.
        if (result.getStatus().isSuccess()) {
            folderId.element = result.getDriveFolder().getDriveId().encodeToString();
            DriveSettings settings = DriveSettings.instance;
            Context context = this.finder.storage.getContext();
            settings.setDriveId(context, folderId.element);
            finder.callback.invoke();
        }
    }

}
