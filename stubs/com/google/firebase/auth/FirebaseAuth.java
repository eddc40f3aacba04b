// Stand-in for com.google.firebase.auth.FirebaseAuth (not served here): no network; signed out until a
// credential from GoogleAuthProvider signs in the one local account; signOut signs out.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (!credential.hasToken()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token."));
        }
        // Any token signs in the same local user unchecked, while the real call verifies the
        // credential with Firebase and completes later.
        currentUser = FirebaseUser.LOCAL;
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
