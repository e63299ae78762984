/*
 * Wraps an AlertDialog.Builder tied to one context. Title, message and button calls configure the
 * builder, and show creates and displays a dialog from that configuration. Button clicks reach the
 * supplied functions through listener adapters that pass along the clicked dialog. Configure
 * before calling show, since the dialog takes the builder's state when it is created.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import kotlin.jvm.functions.Function1;

public final class DialogBuilder {
    private final Context context;

    private final AlertDialog.Builder builder;

    /**
     * Holds the last dialog created by show, and is null until show runs.
     */
    private AlertDialog dialog;

    public DialogBuilder(Context ctx) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        this.context = ctx;
        this.builder = new AlertDialog.Builder(this.context);
    }

    /**
     * Fills in a missing callback: when bit 2 of the mask is set, clicking the button just
     * dismisses the dialog.
     */
    public static void negativeButton(DialogBuilder receiver, String title, Function1 callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: negativeButton");
        }

        if ((mask & 2) != 0) {
            callback = DismissAction.DISMISS;
        }

        receiver.negativeButton(title, callback);
    }

    public final DialogBuilder show() {
        // Each call builds a new dialog and replaces the stored one; returning this allows
        // chaining directly after alert(...).
        this.dialog = this.builder.create();
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.show();
        return this;
    }

    public final void setTitle(CharSequence title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.builder.setTitle(title);
    }

    public final void positiveButton(String title, Function1<? super DialogInterface, Unit> f) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(f, "f");
        this.builder.setPositiveButton(title, new PositiveClickListener(f));
    }

    public final void setMessage(CharSequence title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.builder.setMessage(title);
    }

    public final void negativeButton(String title, Function1<? super DialogInterface, Unit> f) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(f, "f");
        this.builder.setNegativeButton(title, new NegativeClickListener(f));
    }
}
