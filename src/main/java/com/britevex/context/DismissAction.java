package com.britevex.context;

import a.e.b.j;
import a.n;

import android.content.DialogInterface;

/**
 * A shared stateless instance, used as the default negative-button action. It dismisses the dialog
 * it is given.
 */
final class DismissAction extends a.e.b.k implements a.e.a.b_2 {
    public static final DismissAction DISMISS = new DismissAction();

    DismissAction() {
        super(1);
    }

    @Override
    public Object a(Object p1) {
        // The argument must be a DialogInterface, otherwise the cast throws.
        this.dismissDialog((DialogInterface) p1);
        return n.a;
    }

    public final void dismissDialog(DialogInterface receiver) {
        j.b(receiver, "$receiver");
        receiver.dismiss();
    }
}
