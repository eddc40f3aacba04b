// Stand-in for com.google.android.gms.auth.api.identity.Identity (One Tap sign-in, play-services-auth, not served here).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class Identity {

    private Identity() {
    }

    @NonNull
    public static SignInClient getSignInClient(@NonNull Activity activity) {
        return new SignInClient() {
        };
    }
}
