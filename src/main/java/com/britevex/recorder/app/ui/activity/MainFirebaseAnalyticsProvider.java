/*
 * Lets code that expects a Kotlin no-argument function obtain MainActivity's FirebaseAnalytics;
 * invoke delegates to the typed getFirebaseAnalytics, which passes the stored activity to
 * getInstance.
 */
package com.britevex.recorder.app.ui.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns FirebaseAnalytics.getInstance for MainActivity each time it is invoked.
 */
final class MainFirebaseAnalyticsProvider extends Lambda implements Function0 {

    final MainActivity activity;

    MainFirebaseAnalyticsProvider(MainActivity activity) {
        // Arity 0 matches Function0's empty invoke.
        super(0);
        this.activity = activity;
    }

    @Override public final Object invoke() {
        return getFirebaseAnalytics();
    }
    public final FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(activity);
    }
}
