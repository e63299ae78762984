/*
 * Shared one-argument function that dismisses the dialog it is given; DialogBuilder uses its
 * single DISMISS instance as the default negative-button action.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function1 {
    public static final DismissAction DISMISS = new DismissAction();

    DismissAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        this.dismissDialog((DialogInterface) p1);
        // Returns Unit so it fits the Function1 callback contract.
        return Unit.INSTANCE;
    }

    public final void dismissDialog(DialogInterface receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.dismiss();
    }
}
