// Stand-in for com.google.android.gms.auth.api.identity.SignInClient (One Tap sign-in, play-services-auth, not served
// here): One Tap never offers an account, so callers fall back to the GoogleSignIn screen.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public interface SignInClient {

    @NonNull
    default Task<BeginSignInResult> beginSignIn(@NonNull BeginSignInRequest request) {
        // Always fails with a cancelled ApiException, whatever the request, while the real client
        // can succeed with a result holding the One Tap intent.
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }

    @NonNull
    default SignInCredential getSignInCredentialFromIntent(@Nullable Intent data) throws ApiException {
        throw new ApiException(Status.RESULT_CANCELED);
    }
}
