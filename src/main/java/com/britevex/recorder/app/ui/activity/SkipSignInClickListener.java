/*
 * Click handler on the login screen that goes through LoginActivity.openMainActivityFrom with the
 * activity given at construction.
 */
package com.britevex.recorder.app.ui.activity;

import android.view.View;

/**
 * Opens MainActivity without signing in.
 */
final class SkipSignInClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SkipSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        LoginActivity.openMainActivityFrom(activity);
    }
}
