// Stand-in for com.google.android.gms.auth.api.identity.SignInCredential (One Tap sign-in, play-services-auth,
// not served here); SignInClient never hands one out.
package com.google.android.gms.auth.api.identity;

import androidx.annotation.Nullable;

public final class SignInCredential {

    private final String googleIdToken;

    private SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    @Nullable
    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
