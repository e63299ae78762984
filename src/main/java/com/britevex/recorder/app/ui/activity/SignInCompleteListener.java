/*
 * Finishes a credential sign-in for LoginActivity. A failed task is logged with its exception and
 * shown as a toast. A successful one logs sign-in to both analytics trackers, records the ad-free
 * state and the signed-in flag, and moves on to MainActivity. The login activity is then finished
 * so it is not left on the back stack.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.britevex.context.LogKt;
import com.britevex.context.ToastKt;
import com.britevex.recorder.app.service2.AnalyticsEvents;
import com.britevex.recorder.app.service2.DriveSettings;

import kotlin.text.StringsKt;

final class SignInCompleteListener<TResult> implements OnCompleteListener<Object> {

    final LoginActivity activity;
    final GoogleSignInAccount account;

    SignInCompleteListener(LoginActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override public final void onComplete(Task<Object> task) {
        if (!task.isSuccessful()) {
            LogKt.debug(activity, "signInWithCredential: " + task.getException());
            ToastKt.showToast(activity, "Authentication failed.");
        } else {
            AnalyticsEvents.logSignIn(activity.getAnalyticsTracker());
            AnalyticsEvents.logSignIn(activity.getFirebaseAnalytics());

            String email = account.getEmail();
            if (email != null) {
                // The email is normalised before the lookup: the suffix given here is removed,
                // then every dot is dropped. A local part a.b becomes ab and is checked against
                // getAllowedUsers. When the email is null, the ad-free setting is left as it was.
                DriveSettings.instance.setAddFree(activity, activity.getAllowedUsers().contains(StringsKt.replace(StringsKt.removeSuffix(email, "@gmail.com"), ".", "", false)));
            }
            DriveSettings.instance.setSignedIn(activity, true);

            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing after startActivity closes the login screen, so Back from MainActivity
            // does not return to it.
            activity.finish();
        }
    }
}
