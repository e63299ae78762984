// Stand-in for Google Play services' PendingResult (not served here). The stand-ins do their work
// when called, so the result is ready at once: await() returns it and setResultCallback delivers it
// on the main thread, as the real one does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public final R await() {
        return result;
    }

    public final void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
