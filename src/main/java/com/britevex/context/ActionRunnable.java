/*
 * Wraps a no-argument function as a Runnable; run calls it and ignores its return value.
 */
package com.britevex.context;
import kotlin.jvm.functions.Function0;

final class ActionRunnable implements Runnable {
    private final Function0 action;

    ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
