package com.britevex.context;

import a.e.b.j;
import a.n;

import android.content.Context;

public final class AlertKt {
    /**
     * Builds the dialog but doesn't show it, so the caller must call show() on the result. A null
     * title leaves the dialog without one.
     */
    public static final DialogBuilder alert(Context receiver, String message, String title, a.e.a.b_2<? super DialogBuilder, n> init) {
        j.b(receiver, "$receiver");
        j.b(message, "message");
        DialogBuilder builder = new DialogBuilder(receiver);
        DialogBuilder dialogBuilder = builder;
        if (title != null) {
            dialogBuilder.setTitle((CharSequence) title);
        }

        dialogBuilder.setMessage((CharSequence) message);
        // init runs after title and message are set, so it can override them and add buttons.
        if (init != null) {
            init.a(dialogBuilder);
        }

        return builder;
    }

    /**
     * Bits in mask mark omitted arguments: 2 for title and 4 for init, and each omitted one
     * becomes null. A non-null marker is rejected.
     */
    public static DialogBuilder alert(Context receiver, String message, String title, a.e.a.b_2 init, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: alert");
        }

        if ((mask & 2) != 0) {
            title = (String) null;
        }

        if ((mask & 4) != 0) {
            init = (a.e.a.b_2) null;
        }

        return alert(receiver, message, title, init);
    }
}
