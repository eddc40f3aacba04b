// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInRequest (One Tap sign-in, play-services-auth,
// not served here): holds the options the app builds; SignInClient reads none of them.
package com.google.android.gms.auth.api.identity;

import androidx.annotation.NonNull;

public final class BeginSignInRequest {

    private final PasswordRequestOptions passwordRequestOptions;
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

    private BeginSignInRequest(PasswordRequestOptions passwordRequestOptions, GoogleIdTokenRequestOptions googleIdTokenRequestOptions) {
        this.passwordRequestOptions = passwordRequestOptions;
        this.googleIdTokenRequestOptions = googleIdTokenRequestOptions;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private PasswordRequestOptions passwordRequestOptions;
        private GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

        @NonNull
        public Builder setPasswordRequestOptions(@NonNull PasswordRequestOptions options) {
            this.passwordRequestOptions = options;
            return this;
        }

        @NonNull
        public Builder setGoogleIdTokenRequestOptions(@NonNull GoogleIdTokenRequestOptions options) {
            this.googleIdTokenRequestOptions = options;
            return this;
        }

        @NonNull
        public BeginSignInRequest build() {
            return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions);
        }
    }

    public static final class PasswordRequestOptions {

        private final boolean supported;

        private PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private boolean supported;

            @NonNull
            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            @NonNull
            public PasswordRequestOptions build() {
                return new PasswordRequestOptions(supported);
            }
        }
    }

    public static final class GoogleIdTokenRequestOptions {

        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filterByAuthorizedAccounts) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            @NonNull
            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            @NonNull
            public Builder setServerClientId(@NonNull String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            @NonNull
            public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
                this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
                return this;
            }

            @NonNull
            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts);
            }
        }
    }
}
