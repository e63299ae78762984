package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;
import android.view.ActionMode;

final class ConfirmDeleteAction extends a.e.b.k implements a.e.a.b_2 {

    ConfirmDeleteAction(DeleteConfirmation parent) {
        super(1);
        this.parent = parent;
    }

    final DeleteConfirmation parent;

    @Override
    public Object a(Object o) {
        deleteSelectedFiles((DialogInterface) o);
        return a.n.a;
    }

    /**
     * Deletes before ending the action mode, because ending it clears the selection in
     * onDestroyActionMode.
     */
    public final void deleteSelectedFiles(DialogInterface receiver) {
        a.e.b.j.b(receiver, "$receiver");
        parent.callback.activity.getAdapter().deleteSelected();
        ActionMode actionMode;
        // The action mode may already be gone if it ended while the dialog was open.
        if ((actionMode = parent.callback.activity.getActionMode()) != null) {
            actionMode.finish();
        }
    }

}
