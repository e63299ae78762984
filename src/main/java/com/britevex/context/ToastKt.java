package com.britevex.context;

import a.e.b.j;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class ToastKt {
    public static final void showToast(Activity receiver, CharSequence text) {
        j.b(receiver, "$receiver");
        j.b(text, "text");
        Context ctx = (Context) receiver;
        // A duration of 0 is Toast.LENGTH_SHORT. The toast is shown as soon as it is created.
        Toast.makeText(ctx, (CharSequence) text, 0).show();
    }
}
