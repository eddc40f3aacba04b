// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInResult (One Tap sign-in, play-services-auth,
// not served here); SignInClient never hands one out.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

public final class BeginSignInResult {

    private final PendingIntent pendingIntent;

    private BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @NonNull
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
