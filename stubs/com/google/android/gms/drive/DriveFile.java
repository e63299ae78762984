// Stand-in for Google Drive's DriveFile (not served here): a file of the drive kept on this machine
// (see Drive); a new title renames it.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

public final class DriveFile {
    private final DriveId id;

    DriveFile(DriveId id) {
        this.id = id;
    }

    public PendingResult<Status> updateMetadata(GoogleApiClient client, MetadataChangeSet changeSet) {
        File file = id.file(client);
        boolean renamed = changeSet.title == null
                || file.renameTo(new File(file.getParentFile(), changeSet.title));
        return new PendingResult<>(renamed ? Status.SUCCESS : Status.FAILURE);
    }
}
