// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, not served here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** Action of the sign-in screen's intent; nothing on the device answers it, a test returns its result. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    @NonNull
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Nothing is kept by the client, so signing out only completes. */
    @NonNull
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
