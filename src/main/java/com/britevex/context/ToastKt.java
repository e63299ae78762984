package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.Toast;

public final class ToastKt {
    public static final void showToast(Activity receiver, CharSequence text) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(text, "text");
        // The toast is shown as soon as it is created.
        Toast.makeText(receiver, text, Toast.LENGTH_SHORT).show();
    }
}
