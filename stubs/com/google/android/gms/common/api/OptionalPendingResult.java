// Stand-in for Google Play services' OptionalPendingResult (not served here): always done.
package com.google.android.gms.common.api;

public final class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return await();
    }
}
