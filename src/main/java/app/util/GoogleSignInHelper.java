package app.util;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInHelper {

    private static GoogleSignInHelper instance;
    private final FragmentActivity activity;
    private GoogleSignInClient signInClient;

    public GoogleSignInHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The instance is kept while calls pass the same activity. A call from another activity, such
     * as the one recreated after a rotation, replaces it, so no destroyed activity is held.
     */
    public static GoogleSignInHelper getInstance(FragmentActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new GoogleSignInHelper(activity);
        }
        return instance;
    }

    /**
     * Built once per instance and cached afterwards. Uses the web client id from AppUtils for the
     * held activity.
     */
    public GoogleSignInClient getSignInClient() {
        if (signInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(AppUtils.getWebClientId(activity))
                    .requestEmail()
                    .build();

            signInClient = GoogleSignIn.getClient(activity, gso);
        }
        return signInClient;
    }
}
