/*
 * Lazy initializer for DriveStorage's folder: it reads the encoded id saved in DriveSettings and
 * decodes it into a DriveFolder.
 */
package com.britevex.recorder.app.service2;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FolderLookup extends Lambda implements Function0 {
    final DriveStorage storage;

    FolderLookup(DriveStorage storage) {
        super(0);
        this.storage = storage;
    }

    @Override
    public Object invoke() {
        return resolveFolder();
    }

    public final DriveFolder resolveFolder() {
        // Runs once, on the first getFolder call, and depends on findOrCreateFolder having already
        // saved the id.
        return DriveId.decodeFromString(DriveSettings.instance.getDriveId(this.storage.getContext())).asDriveFolder();
    }

}
