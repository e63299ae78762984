package com.britevex.recorder.app.ui.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns FirebaseAnalytics.getInstance for the login activity each time it is invoked.
 */
final class LoginFirebaseAuthProvider extends Lambda implements Function0 {

    final LoginActivity activity;

    LoginFirebaseAuthProvider(LoginActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override public final Object invoke() {
        return getFirebaseAuth();
    }
    public final FirebaseAnalytics getFirebaseAuth() {
        return FirebaseAnalytics.getInstance(activity);
    }
}
