// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInRequest (One Tap sign-in, play-services-auth,
// not served here): SignInClient reads none of the options the app builds, so none is kept.
package com.google.android.gms.auth.api.identity;

import androidx.annotation.NonNull;

public final class BeginSignInRequest {

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        @NonNull
        public Builder setPasswordRequestOptions(@NonNull PasswordRequestOptions options) {
            return this;
        }

        @NonNull
        public Builder setGoogleIdTokenRequestOptions(@NonNull GoogleIdTokenRequestOptions options) {
            return this;
        }

        @NonNull
        public BeginSignInRequest build() {
            // Returns an empty request whatever was set, while the real build carries the password
            // and Google ID token options into the request.
            return new BeginSignInRequest();
        }
    }

    public static final class PasswordRequestOptions {

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            @NonNull
            public Builder setSupported(boolean supported) {
                return this;
            }

            @NonNull
            public PasswordRequestOptions build() {
                return new PasswordRequestOptions();
            }
        }
    }

    public static final class GoogleIdTokenRequestOptions {

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            @NonNull
            public Builder setSupported(boolean supported) {
                return this;
            }

            @NonNull
            public Builder setServerClientId(@NonNull String serverClientId) {
                return this;
            }

            @NonNull
            public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
                return this;
            }

            @NonNull
            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions();
            }
        }
    }
}
