/*
 * Configures the dialog built for a delete request. It receives the DialogBuilder as its argument
 * and adds a Yes button bound to ConfirmDeleteAction and a No button bound to CancelDeleteAction.
 * Both handlers reach the activity through the callback kept here.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.context.DialogBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DeleteConfirmation extends Lambda implements Function1 {

    DeleteConfirmation(ActionModeCallback callback) {
        super(1);
        this.callback = callback;
    }

    final ActionModeCallback callback;

    @Override
    public Object invoke(Object o) {
        configureDialog((DialogBuilder) o);
        return Unit.INSTANCE;
    }

    public final void configureDialog(DialogBuilder receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.positiveButton("Yes", new ConfirmDeleteAction(this));
        receiver.negativeButton("No", new CancelDeleteAction(this));
    }

}
