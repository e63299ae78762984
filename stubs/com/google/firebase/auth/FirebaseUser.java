// Stand-in for Firebase's FirebaseUser (not served here): the user a Google id token signed in.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String idToken;

    FirebaseUser(String idToken) {
        this.idToken = idToken;
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + idToken + ")";
    }
}
