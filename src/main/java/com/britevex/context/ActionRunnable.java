package com.britevex.context;

/**
 * Adapts action to Runnable so it can be posted to a Handler or run on a Thread.
 */
final class ActionRunnable implements Runnable {
    private final a.e.a.a_2 action;

    ActionRunnable(a.e.a.a_2 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.a();
    }
}
