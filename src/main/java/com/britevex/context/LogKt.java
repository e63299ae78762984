/*
 * Writes debug and info messages to the Android log. The overloads that take any object use that
 * object's runtime class simple name as the tag. They then pass through to the tag-and-message
 * overloads, which call Log.d or Log.i.
 */
package com.britevex.context;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

public final class LogKt {
    private static final String tagOf(Object receiver) {
        // Uses the runtime class, so a subclass instance logs under the subclass's name, not the
        // declaring class's name.
        String simpleName = receiver.getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        return simpleName;
    }

    public static final void debug(Object receiver, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        debug(tagOf(receiver), msg);
    }

    public static final void debug(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Log.d(tag, msg);
    }

    public static final void info(Object receiver, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        info(tagOf(receiver), msg);
    }

    public static final void info(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Log.i(tag, msg);
    }
}
