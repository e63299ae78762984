package com.britevex.context;

import a.e.b.j;
import a.n;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Collects title, message and buttons on an AlertDialog.Builder; nothing is visible until show().
 * Each show() builds a fresh dialog and replaces the stored one.
 */
public final class DialogBuilder {
    private final Context context;

    private final AlertDialog.Builder builder;

    private AlertDialog dialog;

    public DialogBuilder(Context ctx) {
        j.b(ctx, "ctx");
        this.context = ctx;
        this.builder = new AlertDialog.Builder(this.context);
    }

    /**
     * Entry point for calls that leave arguments out. Bit 2 of mask marks callback as omitted, and
     * it then defaults to dismissing the dialog. A non-null marker is rejected.
     */
    public static void negativeButton(DialogBuilder receiver, String title, a.e.a.b_2 callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: negativeButton");
        }

        if ((mask & 2) != 0) {
            callback = DismissAction.DISMISS;
        }

        receiver.negativeButton(title, callback);
    }

    public final DialogBuilder show() {
        // Settings made after this call reach only dialogs created by a later show().
        this.dialog = this.builder.create();
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            j.a();
        }

        dialog.show();
        return this;
    }

    public final void setTitle(CharSequence title) {
        j.b(title, "title");
        this.builder.setTitle(title);
    }

    public final void positiveButton(String title, a.e.a.b_2<? super DialogInterface, n> f) {
        j.b(title, "title");
        j.b(f, "f");
        // The button index passed to the listener is dropped; f receives only the dialog.
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) (new PositiveClickListener(f));
        this.builder.setPositiveButton((CharSequence) title, listener);
    }

    public final void setMessage(CharSequence title) {
        j.b(title, "title");
        this.builder.setMessage(title);
    }

    public final void negativeButton(String title, a.e.a.b_2<? super DialogInterface, n> f) {
        j.b(title, "title");
        j.b(f, "f");
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) (new NegativeClickListener(f));
        this.builder.setNegativeButton((CharSequence) title, listener);
    }
}
