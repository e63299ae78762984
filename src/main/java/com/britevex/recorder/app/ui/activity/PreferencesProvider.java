/*
 * A zero-argument function object that returns MainActivity's default SharedPreferences through
 * ContextUtilsKt. invoke only forwards to getPreferences, so both return the same result.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.SharedPreferences;

import com.britevex.context.ContextUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesProvider extends Lambda implements Function0 {

    final MainActivity activity;

    PreferencesProvider(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override public final Object invoke() {
        return getPreferences();
    }
    public final SharedPreferences getPreferences() {
        return ContextUtilsKt.getDefaultSharedPreferences(activity);
    }
}
