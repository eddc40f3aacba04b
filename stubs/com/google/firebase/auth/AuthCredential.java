// Stand-in for com.google.firebase.auth.AuthCredential (not served here).
package com.google.firebase.auth;

public class AuthCredential {

    private final String idToken;
    private final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    /**
     * Not part of Firebase's public AuthCredential, which offers getProvider and getSignInMethod
     * instead.
     */
    boolean hasToken() {
        return idToken != null || accessToken != null;
    }
}
