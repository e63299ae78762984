// Stand-in for Google Play services' Google sign-in API (not served here; the account chooser is
// the device's). The sign-in intent's result carries the chosen account as string extras (EXTRA_*)
// put there by whoever answers the intent; a result with an account is remembered in the app's
// own preferences, silent sign-in returns the account remembered last, sign-out forgets it. A
// result with no data (the chooser backed out of) is null.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "displayName";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    private static final String[] KEYS = {EXTRA_EMAIL, EXTRA_NAME, EXTRA_ID_TOKEN, EXTRA_PHOTO_URL};

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        if (extras == null || extras.getString(EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null);
        }
        SharedPreferences.Editor editor = accounts(ActivityThread.currentApplication()).edit();
        for (String key : KEYS) {
            editor.putString(key, extras.getString(key));
        }
        editor.commit();
        return lastAccount(ActivityThread.currentApplication());
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(lastAccount(client.getContext()));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        accounts(client.getContext()).edit().clear().commit();
        return new PendingResult<>(Status.SUCCESS);
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    private static GoogleSignInResult lastAccount(Context context) {
        SharedPreferences accounts = accounts(context);
        String email = accounts.getString(EXTRA_EMAIL, null);
        return new GoogleSignInResult(email == null ? null : new GoogleSignInAccount(email,
                accounts.getString(EXTRA_NAME, null), accounts.getString(EXTRA_ID_TOKEN, null),
                accounts.getString(EXTRA_PHOTO_URL, null)));
    }
}
