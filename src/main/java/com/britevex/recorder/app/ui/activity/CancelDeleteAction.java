package com.britevex.recorder.app.ui.activity;

import android.content.DialogInterface;
import android.view.ActionMode;

final class CancelDeleteAction extends a.e.b.k implements a.e.a.b_2 {

    CancelDeleteAction(DeleteConfirmation parent) {
        super(1);
        this.parent = parent;
    }

    final DeleteConfirmation parent;

    @Override
    public Object a(Object o) {
        finishActionMode((DialogInterface) o);
        return a.n.a;
    }

    /**
     * Ending the action mode clears the selection through onDestroyActionMode. No files are
     * touched.
     */
    public final void finishActionMode(DialogInterface receiver) {
        a.e.b.j.b(receiver, "$receiver");
        ActionMode actionMode;
        if ((actionMode = parent.callback.activity.getActionMode()) != null) {
            actionMode.finish();
        }
    }

}
