// Stand-in for com.google.firebase.auth.FirebaseUser (not served here): the one local account.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseUser {

    /**
     * Same uid, name and email for every sign-in, unlike the real user, whose profile comes from
     * the provider.
     */
    static final FirebaseUser LOCAL = new FirebaseUser("local-user", "Local User", "local.user@example.com");

    private final String uid;
    private final String displayName;
    private final String email;

    private FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    /** The local account has no photo. */
    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }
}
