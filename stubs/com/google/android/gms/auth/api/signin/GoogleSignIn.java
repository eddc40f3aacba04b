// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not served here):
// no network; whatever result the sign-in screen returns is the one local account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Activity activity, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** No result (the sign-in screen was left) fails as cancelled; a result signs in the local account. */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        // Any non-null intent succeeds, even one with no sign-in result, while the real method
        // reads the account or the error out of the intent.
        return Tasks.forResult(GoogleSignInAccount.LOCAL);
    }
}
