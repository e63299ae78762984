package com.britevex.recorder.app.ui.activity;

import com.britevex.context.DialogBuilder;

/**
 * Fills the delete prompt: Yes deletes the selection, No only ends the action mode.
 */
final class DeleteConfirmation extends a.e.b.k implements a.e.a.b_2 {

    DeleteConfirmation(ActionModeCallback callback) {
        super(1);
        this.callback = callback;
    }

    final ActionModeCallback callback;

    @Override
    public Object a(Object o) {
        configureDialog((DialogBuilder) o);
        return a.n.a;
    }

    public final void configureDialog(DialogBuilder receiver) {
        a.e.b.j.b(receiver, "$receiver");
        receiver.positiveButton("Yes", (a.e.a.b_2) new ConfirmDeleteAction(this));
        receiver.negativeButton("No", (a.e.a.b_2) new CancelDeleteAction(this));
    }

}
