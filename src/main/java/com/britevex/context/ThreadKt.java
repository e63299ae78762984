package com.britevex.context;

import a.e.b.j;
import a.n;

import android.os.Handler;
import android.os.Looper;

public final class ThreadKt {
    /**
     * Runs action on the main thread after at least millis milliseconds, and can be called from
     * any thread. The handler isn't kept, so the post can't be cancelled.
     */
    public static final void runDelayed(long millis, a.e.a.a_2<n> action) {
        j.b(action, "action");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed((Runnable) (new ActionRunnable(action)), millis);
    }

    public static final void runInBackground(a.e.a.a_2<n> action) {
        j.b(action, "action");
        // Starts a new thread on every call, with no pooling or limit.
        Thread thread = new Thread((Runnable) (new ActionRunnable(action)));
        thread.start();
    }

    public static final void runOnMainThread(a.e.a.a_2<n> action) {
        j.b(action, "action");
        Handler handler = new Handler(Looper.getMainLooper());
        // Always posts, even when called on the main thread, so action runs after the current
        // message rather than inline.
        handler.post((Runnable) (new ActionRunnable(action)));
    }
}
