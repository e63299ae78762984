// Stand-in for Google Drive's DriveId (not served here): the path of an item below the drive's
// folder on this machine (see Drive), encoded as "DriveId:<path>".
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

public final class DriveId {
    private static final String PREFIX = "DriveId:";

    final String path;

    DriveId(String path) {
        this.path = path;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }

    public String encodeToString() {
        return PREFIX + path;
    }

    public DriveFolder asDriveFolder() {
        return new DriveFolder(this);
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    DriveId child(String title) {
        return new DriveId(path.isEmpty() ? title : path + "/" + title);
    }

    File file(GoogleApiClient client) {
        return new File(new File(client.getContext().getFilesDir(), "drive"), path);
    }
}
