/*
 * Lets code that expects a Kotlin no-argument function obtain the login activity's
 * FirebaseAnalytics; invoke delegates to the typed getFirebaseAnalytics, which passes the stored
 * activity to getInstance.
 */
package com.britevex.recorder.app.ui.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns FirebaseAnalytics.getInstance for the login activity each time it is invoked.
 */
final class LoginFirebaseAnalyticsProvider extends Lambda implements Function0 {

    final LoginActivity activity;

    LoginFirebaseAnalyticsProvider(LoginActivity activity) {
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
