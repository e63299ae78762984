// Stand-in for Google Drive's DriveApi (not served here): queries over the whole drive, new
// contents and the root folder of the drive kept on this machine (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

public final class DriveApi {
    DriveApi() {
    }

    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        // The stub walks the local drive folder tree from its root, while the library asks the
        // Drive service.
        return getRootFolder(client).search(client, query, true);
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<>(new DriveContentsResult(new DriveContents()));
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveId("").asDriveFolder();
    }

    public static final class MetadataBufferResult implements Result {
        private final MetadataBuffer buffer;

        MetadataBufferResult(MetadataBuffer buffer) {
            this.buffer = buffer;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }

        @Override
        public Status getStatus() {
            return buffer != null ? Status.SUCCESS : Status.FAILURE;
        }
    }

    public static final class DriveContentsResult implements Result {
        private final DriveContents contents;

        DriveContentsResult(DriveContents contents) {
            this.contents = contents;
        }

        public DriveContents getDriveContents() {
            return contents;
        }

        @Override
        public Status getStatus() {
            return Status.SUCCESS;
        }
    }
}
