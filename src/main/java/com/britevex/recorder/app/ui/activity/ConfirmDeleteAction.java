/*
 * Handles the Yes button of the delete dialog: it deletes the adapter's selected recordings, then
 * ends the action mode.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;
import android.view.ActionMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ConfirmDeleteAction extends Lambda implements Function1 {

    ConfirmDeleteAction(DeleteConfirmation parent) {
        super(1);
        this.parent = parent;
    }

    final DeleteConfirmation parent;

    @Override
    public Object invoke(Object o) {
        deleteSelectedFiles((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void deleteSelectedFiles(DialogInterface receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Must run before finish, because ending the mode calls onDestroyActionMode, which clears
        // the selection and would leave nothing to delete.
        parent.callback.activity.getAdapter().deleteSelected();
        ActionMode actionMode;
        if ((actionMode = parent.callback.activity.getActionMode()) != null) {
            actionMode.finish();
        }
    }

}
