/*
 * Handles the buttons of the rename dialog for one record. Any button hides the soft keyboard.
 * Positive compares the typed name with the file name. A changed name renames the local file,
 * updates the adapter, and then either uploads the renamed record or renames the cloud copy. An
 * unchanged name can still trigger an upload when auto-sync is on.
 */
package com.britevex.recorder.app.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.britevex.context.ContextUtilsKt;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.service2.DriveStorage;
import com.britevex.recorder.app.model.Record;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RenameDialogCallback extends MaterialDialog.ButtonCallback {

    final MainActivity activity;
    final View view;
    final Record record;
    /**
     * Chooses what follows a successful rename. When true, the record is uploaded, but only if
     * auto-sync is on. When false, the cloud file is renamed whatever the auto-sync setting.
     */
    final boolean saveToCloud;

    RenameDialogCallback(MainActivity activity, View view, Record record, boolean saveToCloud) {
        this.activity = activity;
        this.view = view;
        this.record = record;
        this.saveToCloud = saveToCloud;
    }

    @Override public void onAny(MaterialDialog dialog) {
        InputMethodManager inputMethodManager = ContextUtilsKt.getInputMethodManager(activity);
        EditText editText = (EditText) view.findViewById(ViewIds.renameEditText);
        // The keyboard is hidden for every button, so it does not stay open after the dialog
        // closes.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override public void onPositive(MaterialDialog dialog) {
        EditText renameEditText = (EditText) view.findViewById(ViewIds.renameEditText);
        String newName = renameEditText.getEditableText().toString();
        String oldName = record.getFile().getName();

        // Intrinsics.areEqual compares by value and accepts nulls, so typing the current name
        // again takes the else branch.
        if (!Intrinsics.areEqual(oldName, newName)) {
            File renamedFile = MainActivity.renameRecord$default(activity, record.getFile(), newName, false, 4, null);
            // A null result means the rename produced no file. The adapter, upload and cloud
            // rename are then all skipped.
            if (renamedFile != null) {
                // Later steps use the record returned by the adapter, not the original, so the
                // upload sees the new file.
                Record renamedRecord = activity.getAdapter().updateRecordingFile(record, renamedFile);

                if (saveToCloud) {
                    if (DriveSettings.instance.isAutoSync(activity)) {
                        DriveStorage driveStorage = activity.getRecordSyncer();
                        if (driveStorage != null) {
                            driveStorage.uploadRecord(renamedRecord, new RenameSuccessCallback(this));
                        }
                    }
                } else {
                    DriveStorage driveStorage = activity.getRecordSyncer();
                    if (driveStorage != null) {
                        // The cloud rename uses the renamed file's actual name, not the typed
                        // text, and looks the file up by its old name.
                        String name = renamedFile.getName();
                        driveStorage.renameFile(oldName, name);
                    }
                }
            }
        } else {
            if (DriveSettings.instance.isAutoSync(activity)) {
                DriveStorage driveStorage = activity.getRecordSyncer();
                if (driveStorage != null) {
                    // With an unchanged name, the record is uploaded as it is, and its sync states
                    // reach the adapter through SameNameUploadCallback.
                    driveStorage.uploadRecord(record, new SameNameUploadCallback(this));
                }
            }
        }
    }
}
