// Stand-in for Firebase's AuthCredential (not served here): the Google tokens a sign-in uses.
package com.google.firebase.auth;

public final class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
