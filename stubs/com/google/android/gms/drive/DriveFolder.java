// Stand-in for Google Drive's DriveFolder (not served here): a folder of the drive kept on this
// machine (see Drive); its children are listed, queried by title and created for real. Listing or
// creating a file in a folder that is gone fails, as on Drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DriveFolder {
    private final DriveId id;

    DriveFolder(DriveId id) {
        this.id = id;
    }

    public DriveId getDriveId() {
        return id;
    }

    public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client) {
        return search(client, null, false);
    }

    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        return search(client, query, false);
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        File folder = new File(id.file(client), changeSet.title);
        // An existing folder with that title counts as created and is returned here, whereas the
        // library makes a second folder, as Drive allows two items with the same title.
        boolean created = folder.isDirectory() || folder.mkdirs();
        return new PendingResult<>(new DriveFolderResult(created ? id.child(changeSet.title).asDriveFolder() : null));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
            DriveContents contents) {
        if (contents == null) {
            return new PendingResult<>(new DriveFileResult(Status.FAILURE));
        }
        try {
            // A file with the same title is overwritten here, while the library adds a separate
            // file.
            FileOutputStream output = new FileOutputStream(new File(id.file(client), changeSet.title));
            output.write(contents.bytes());
            output.close();
            return new PendingResult<>(new DriveFileResult(Status.SUCCESS));
        } catch (IOException e) {
            return new PendingResult<>(new DriveFileResult(Status.FAILURE));
        }
    }

    PendingResult<DriveApi.MetadataBufferResult> search(GoogleApiClient client, Query query, boolean wholeTree) {
        if (!id.file(client).isDirectory()) {
            return new PendingResult<>(new DriveApi.MetadataBufferResult(null));
        }
        List<Metadata> found = new ArrayList<>();
        collect(client, query, wholeTree, found);
        return new PendingResult<>(new DriveApi.MetadataBufferResult(new MetadataBuffer(found)));
    }

    private void collect(GoogleApiClient client, Query query, boolean wholeTree, List<Metadata> found) {
        File[] children = id.file(client).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            DriveId childId = id.child(child.getName());
            if (query == null || query.matches(child.getName())) {
                found.add(new Metadata(childId, child.getName()));
            }
            if (wholeTree && child.isDirectory()) {
                childId.asDriveFolder().collect(client, query, true, found);
            }
        }
    }

    public static final class DriveFolderResult implements Result {
        private final DriveFolder folder;

        DriveFolderResult(DriveFolder folder) {
            this.folder = folder;
        }

        public DriveFolder getDriveFolder() {
            return folder;
        }

        @Override
        public Status getStatus() {
            return folder != null ? Status.SUCCESS : Status.FAILURE;
        }
    }

    public static final class DriveFileResult implements Result {
        private final Status status;

        DriveFileResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
