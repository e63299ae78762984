/*
 * Uses a Google Drive API client to keep recordings in a Drive folder titled Recorder.
 * findOrCreateFolder queries by that title and, through FindFolderCallback and
 * CreateFolderCallback, saves the folder's encoded id in DriveSettings before calling back.
 * getFolder decodes that saved id through FolderLookup on first use, so findOrCreateFolder must
 * finish before any upload or rename. uploadRecord and syncMissingFiles run their work on a
 * background thread, and uploads report progress through a callback that takes the record and its
 * SyncState.
 */
package com.britevex.recorder.app.service2;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.britevex.context.ThreadKt;
import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DriveStorage {
    private static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(DriveStorage.class), "folder",
            "getFolder()Lcom/google/android/gms/drive/DriveFolder;"))};
    private final GoogleApiClient client;
    private final Context context;
    /**
     * Kotlin lazy computes the folder once, on the first getFolder call; later changes to the id
     * saved in DriveSettings do not reach this instance.
     */
    private final Lazy folderLazy$delegate;

    /**
     * When bit 2 of mask is set, force takes its default, so a call that omits force passes false;
     * a non-null handler is rejected.
     */
    public static void syncMissingFiles$default(DriveStorage storage, List records, boolean force, Function2 callback, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncMissingFiles");
        } else {
            if ((mask & 2) != 0) {
                force = false;
            }

            storage.syncMissingFiles(records, force, callback);
        }
    }

    /**
     * Static bridges that give UploadTask access to the private writeContents and getFolder.
     */
    public static final DriveContents writeContentsOf(DriveStorage storage, File file) {
        return storage.writeContents(file);
    }

    public static final DriveFolder getFolderOf(DriveStorage storage) {
        return storage.getFolder();
    }

    private DriveFolder getFolder() {
        return (DriveFolder) this.folderLazy$delegate.getValue();
    }

    public DriveStorage(Context context, GoogleApiClient googleApiClient) {
        this.context = context;
        this.client = googleApiClient;
        this.folderLazy$delegate = LazyKt.lazy(new FolderLookup(this));
    }

    public final Context getContext() {
        return context;
    }

    public final GoogleApiClient getClient() {
        return client;
    }

    /**
     * The query covers all of Drive, not one folder, and filters only on title, so any item titled
     * Recorder can match.
     */
    public final void findOrCreateFolder(Function0<Unit> onFinished) {
        Query query = (new Query.Builder())
                .addFilter(Filters.eq(SearchableField.TITLE, "Recorder"))
                .build();
        Drive.DriveApi.query(client, query)
                .setResultCallback(new FindFolderCallback(this, onFinished));
    }

    /**
     * Returns immediately; the callback receives SYNCING, and then SYNCED on success, both on the
     * main thread.
     */
    public final void uploadRecord(Record record, Function2<? super Record, ? super SyncState, Unit> callback) {
        ThreadKt.runInBackground(new UploadTask(this, callback, record));
    }

    /**
     * Blocks on await, so it must run off the main thread, as it does inside UploadTask. It
     * creates new Drive contents and copies the file into them in 4096-byte chunks, returning null
     * when the contents can't be created or have no output stream.
     */
    private DriveContents writeContents(File file) {
        try {
            DriveApi.DriveContentsResult result = (DriveApi.DriveContentsResult) Drive.DriveApi.newDriveContents(client).await();
            DriveContents driveContents;
            if (result != null && result.getStatus().isSuccess()) {
                driveContents = result.getDriveContents();
            } else {
                driveContents = null;
            }

            OutputStream outputStream;
            if (driveContents != null) {
                outputStream = driveContents.getOutputStream();
            } else {
                outputStream = null;
            }

            if (outputStream != null) {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] buffer = new byte[4096];

                int read;
                // The loop stops at the first count of 0 or less: FileInputStream returns -1 at
                // end of file, and returns 0 only for a zero-length request, which this 4096-byte
                // buffer never makes.
                do {
                    read = inputStream.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        outputStream.write(buffer, 0, read);
                        outputStream.flush();
                    }
                } while (read > 0);

                inputStream.close();
                outputStream.close();
            } else {
                driveContents = null;
            }

            return driveContents;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Searches only the children of the Recorder folder. Both the query and the title update run
     * asynchronously, so the rename may not have happened yet when this returns.
     */
    public final void renameFile(String from, String to) {
        MetadataChangeSet changeSet = (new MetadataChangeSet.Builder())
                .setTitle(to)
                .build();
        Query query = (new Query.Builder())
                .addFilter(Filters.eq(SearchableField.TITLE, from))
                .build();
        this.getFolder().queryChildren(this.client, query)
                .setResultCallback(new RenameCallback(this, changeSet));
    }

    /**
     * Returns immediately; the records, the callback and force go to DriveSyncTask unchanged, and
     * it runs on a background thread.
     */
    public final void syncMissingFiles(List<Record> records, boolean force, Function2<? super Record, ? super SyncState, Unit> callback) {
        ThreadKt.runInBackground((Function0) (new DriveSyncTask(this, records, callback, force)));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
