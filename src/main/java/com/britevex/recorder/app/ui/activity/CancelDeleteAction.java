/*
 * Handles the No button of the delete dialog by ending the current action mode, if there is one.
 * Ending the mode clears the selection through ActionModeCallback.onDestroyActionMode, and no
 * files are touched.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;
import android.view.ActionMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class CancelDeleteAction extends Lambda implements Function1 {

    CancelDeleteAction(DeleteConfirmation parent) {
        super(1);
        this.parent = parent;
    }

    final DeleteConfirmation parent;

    @Override
    public Object invoke(Object o) {
        finishActionMode((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void finishActionMode(DialogInterface receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        ActionMode actionMode;
        // Reaches the activity through the DeleteConfirmation and ActionModeCallback chain. A null
        // action mode means the mode has already ended.
        if ((actionMode = parent.callback.activity.getActionMode()) != null) {
            actionMode.finish();
        }
    }

}
