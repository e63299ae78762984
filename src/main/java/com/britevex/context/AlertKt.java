/*
 * Creates a DialogBuilder for a context, sets its message and optional title, then lets an
 * optional init function add buttons or other settings. The builder is returned unshown, so the
 * caller must call show. The second alert entry turns a bit mask of omitted arguments into nulls
 * before delegating.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class AlertKt {
    public static final DialogBuilder alert(Context receiver, String message, String title, Function1<? super DialogBuilder, Unit> init) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(message, "message");
        DialogBuilder builder = new DialogBuilder(receiver);
        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        if (init != null) {
            init.invoke(builder);
        }

        return builder;
    }

    public static DialogBuilder alert(Context receiver, String message, String title, Function1 init, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: alert");
        }

        // Bit 2 marks the title as omitted and bit 4 the init function; for example, mask 6 clears
        // both.
        if ((mask & 2) != 0) {
            title = null;
        }

        if ((mask & 4) != 0) {
            init = null;
        }

        return alert(receiver, message, title, init);
    }
}
