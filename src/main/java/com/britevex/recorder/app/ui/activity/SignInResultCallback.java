/*
 * Handles a sign-in result for MainActivity. On success, MainActivity processes the account and
 * then syncs records. Any other status signs the user out.
 */
package com.britevex.recorder.app.ui.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignInResultCallback<R extends Result> implements ResultCallback {

    final MainActivity activity;

    SignInResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        handleSignInResult((GoogleSignInResult) result);
    }

    public final void handleSignInResult(GoogleSignInResult result) {
        if (result.getStatus().isSuccess()) {
            MainActivity.access$handleSignInResult(activity, result);
            // The sync runs after the sign-in result has been handled, in that order.
            MainActivity.access$syncRecords(activity);
        } else {
            MainActivity.access$signOut(activity);
        }
    }
}
