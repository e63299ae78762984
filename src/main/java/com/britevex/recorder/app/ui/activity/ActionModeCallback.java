/*
 * Drives the contextual action bar for selected recordings in MainActivity. It inflates the
 * context menu and handles select-all, sharing the selected files, and deleting them after a
 * confirmation dialog. However the mode ends, onDestroyActionMode clears the activity's
 * action-mode reference and the adapter's selection.
 */
package com.britevex.recorder.app.ui.activity;

import android.net.Uri;
import android.support.v4.app.ShareCompat;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.britevex.context.AlertKt;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.model.Record;
import kotlin.jvm.internal.Intrinsics;

public final class ActionModeCallback implements ActionMode.Callback {

    ActionModeCallback(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        mode.getMenuInflater().inflate(R.menu.record_context_menu, menu);
        return true;
    }

    /**
     * Returning false tells the framework the menu was not changed, so nothing is refreshed here.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_check_all: {
                activity.getAdapter().selectAll();
                result = true;
                break;
            }
            case R.id.action_share: {
                // Each selected recording's file is attached as a file Uri stream under the
                // audio/wav type. With nothing selected, the intent carries no streams.
                ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity).setType("audio/wav");
                for (Record record : activity.getAdapter().getSelectedRecordings()) {
                    Uri fileUri = Uri.fromFile(record.getFile());
                    intentBuilder.addStream(fileUri);
                }
                activity.startActivity(intentBuilder.getIntent());
                result = true;
                break;
            }
            case R.id.action_delete: {
                // The count is read when the dialog is built; for example, three selected
                // recordings give "Are you sure you want to delete 3 file(s)?". DeleteConfirmation
                // adds the Yes and No buttons.
                AlertKt.alert(activity, "Are you sure you want to delete " + activity.getAdapter().getSelectedRecordings().size() + " file(s)?", null, new DeleteConfirmation(this), 2, null).show();
                result = true;
                break;
            }
            default:
                result = false;
                break;
        }
        return result;
    }

    public void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the mode ends, including after the finish calls in both dialog handlers,
        // so the selection is always cleared after a delete or a cancel.
        activity.setActionMode(null);
        activity.getAdapter().clearSelection();
    }

}
