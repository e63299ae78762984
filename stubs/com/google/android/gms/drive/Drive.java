// Stand-in for Google Drive's Android API (not served here): a small working replacement that
// keeps the drive in the "drive" folder under the app's files dir, folders as folders and files as
// files, titled by their names. See DriveApi, DriveFolder, DriveFile and DriveId.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;

public final class Drive {
    public static final Api<Void> API = new Api<>("Drive.API");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
