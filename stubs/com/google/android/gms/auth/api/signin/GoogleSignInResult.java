// Stand-in for Google Play services' GoogleSignInResult (not served here): a success when it holds
// an account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    @Override
    public Status getStatus() {
        return isSuccess() ? Status.SUCCESS : Status.FAILURE;
    }
}
