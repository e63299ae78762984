/*
 * Starts sign-in when the view is clicked, by calling LoginActivity.launchSignIn with the held
 * activity.
 */
package com.britevex.recorder.app.ui.activity;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        LoginActivity.launchSignIn(activity);
    }
}
