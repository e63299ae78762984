package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class ToastKt {
    public static final void showToast(Activity receiver, CharSequence text) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Context ctx = (Context) receiver;
        // A duration of 0 is Toast.LENGTH_SHORT. The toast is shown as soon as it is created.
        Toast.makeText(ctx, (CharSequence) text, 0).show();
    }
}
