// Stand-in for com.google.firebase.auth.GoogleAuthProvider (not served here).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        // Accepts two null tokens and fails only later at sign-in, while the real provider throws
        // IllegalArgumentException here.
        return new AuthCredential(idToken, accessToken);
    }
}
