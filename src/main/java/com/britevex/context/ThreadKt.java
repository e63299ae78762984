/*
 * Schedules functions on Android threads: posting to the main looper, with or without a delay, or
 * starting a fresh background thread. Each call wraps the function in an ActionRunnable.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

public final class ThreadKt {
    public static final void runDelayed(long millis, Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ActionRunnable(action), millis);
    }

    public static final void runInBackground(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // Starts a new thread on every call, with no pooling or limit.
        Thread thread = new Thread(new ActionRunnable(action));
        thread.start();
    }

    public static final void runOnMainThread(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Handler handler = new Handler(Looper.getMainLooper());
        // Posts even when already on the main thread, so the action runs later rather than inline.
        handler.post(new ActionRunnable(action));
    }
}
