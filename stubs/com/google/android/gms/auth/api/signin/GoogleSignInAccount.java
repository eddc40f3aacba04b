// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-auth, not served here):
// the one local account.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

    static final GoogleSignInAccount LOCAL = new GoogleSignInAccount("local-account", "local-id-token");

    private final String id;
    private final String idToken;

    private GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getIdToken() {
        // Returned even when no ID token was requested, unlike the real account, which gives null
        // then.
        return idToken;
    }
}
